package com.syteza.oms.pos.entity;

/**
 * Data of a store the seller asks to join from a scanned store code.
 */
public class JoinStoreEntity {
}
