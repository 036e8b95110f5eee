package com.quareren.weile.ecmobile.protocol;

/** A product specification. */
public class SPECIFICATION {
}
