/*
 * Checked exception with optional message; its use is not shown here.
 */
package com.garnorel.SolarFurnace;

public class InvalidSolarFurnaceException extends Exception {
    public InvalidSolarFurnaceException(){
        super();
    }

    public InvalidSolarFurnaceException(String desc){
        super(desc);
    }
}
