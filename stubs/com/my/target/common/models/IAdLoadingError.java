package com.my.target.common.models;

/** Stand-in for the myTarget SDK: why a load brought no ad. */
public interface IAdLoadingError {
}
