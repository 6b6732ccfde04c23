/*
 * Prints a fixed greeting to standard output when run as a standalone program.
 */
package com.branefen.pushsdk.test;

public class Test {

    public static void main(String[] args) {
        System.out.println("Hello world!");
    }
}
