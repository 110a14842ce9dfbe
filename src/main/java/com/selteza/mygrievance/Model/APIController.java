package com.selteza.mygrievance.Model;

public class APIController {


    static {
        // Runs once at class load; without it, getSvaluue throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    // Implemented in the native library; returns the value stored for the given index
    public native String getSvaluue(int index);
}
