/*
 * Stand-in for WFC's com.ms.wfc.util.Value: conversion of text to numbers.
 */
package com.ms.wfc.util;

public class Value {
    /** Throws NumberFormatException on text that is no number. */
    public static double toDouble(String s) {
        return Double.parseDouble(s.trim());
    }
}
