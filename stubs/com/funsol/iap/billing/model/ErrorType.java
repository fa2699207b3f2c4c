// Stand-in for the Funsol billing helper's ErrorType: why a billing step failed.
package com.funsol.iap.billing.model;

public enum ErrorType {
    SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR, ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED, SERVICE_DISCONNECTED, USER_CANCELED, ACKNOWLEDGE_ERROR, PRODUCT_NOT_EXIST
}
