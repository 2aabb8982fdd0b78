package com.eltevo.saaswebview.dataInfo;

/**
 *用于通信类型是空的
 */
public class EmptyItem {
}
