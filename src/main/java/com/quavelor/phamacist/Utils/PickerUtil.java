package com.quavelor.phamacist.Utils;

/**
 * 选择器工具类
 */
public class PickerUtil {
}
