package com.quareren.weile.ecmobile.protocol;

/** Payment details of a placed order. */
public class ORDER_INFO {
}
