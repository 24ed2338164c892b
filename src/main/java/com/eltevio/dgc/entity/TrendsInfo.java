package com.eltevio.dgc.entity;

/**
 * Answer of the server that the app does not read yet.
 */
public class TrendsInfo {
}
