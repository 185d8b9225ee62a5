/*
 * Holds the method string that marks a payment as a deposit payment.
 */
package com.rs.dhb.pay

/**
 * 押金支付使用的方法标识。
 */
object DepositPayConstants {
    const val depositPayMethod = "depositpay"
}
