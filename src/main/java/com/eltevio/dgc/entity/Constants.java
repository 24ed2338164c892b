package com.eltevio.dgc.entity;

/**
 * Constants of the app's build.
 */
public class Constants {
    /** The inner version name of this build. */
    public static final String XQ_INNER_VER = "dnvlang";
}
