package com.my.target.ads;

/** Stand-in for the myTarget SDK: the reward a viewer earns. */
public class Reward {
}
