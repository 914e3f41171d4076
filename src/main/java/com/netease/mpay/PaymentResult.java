package com.netease.mpay;

/**
 * The payment service's answer handed to a PaymentCallback with its status; nothing reads more.
 */
public class PaymentResult {
}
