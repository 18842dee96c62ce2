/*
 * Fixed block of 24 double parameters, persisted by SystemSettings.
 */
package com.garberex.android.music3;

final class ParameterBlock {
    double[] samples;
    public ParameterBlock() {
        samples=new double[24];
    }
}
