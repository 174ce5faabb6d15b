package com.valdaza.billing;

/**
 * Stand-in for the in-app billing library: the state of a purchased product.
 */
public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED
}
