/*
 * Styles that choose which values ProfileStyler.bind writes into the top title bar.
 */
package com.evteza.GoldenFlower;

/**
 * 顶部title的类型
 */
public enum ProfileStyle {
    FOR_COMMON,
    FOR_MALL,
    FOR_MY_ITEMS,
    FOR_EXCHANGE;
}
