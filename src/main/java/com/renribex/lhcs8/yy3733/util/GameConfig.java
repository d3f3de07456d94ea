/*
 * Holds one process-wide static flag for whether real-name verification is done; it starts as
 * false.
 */
package com.renribex.lhcs8.yy3733.util;

public class GameConfig {

	public static boolean isCertifi;//是否已实名
}
