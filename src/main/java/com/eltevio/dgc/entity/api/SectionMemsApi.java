package com.eltevio.dgc.entity.api;

/**
 * Answer of the server that the app does not read yet.
 */
public class SectionMemsApi {
}
