package com.cyvirel.offline.weboffline.utils;

/**
 * 磁盘缓存占位类型：WebCacheUtils 只把它用作一个从未赋值的字段类型，缓存文件由 WebCacheUtils 自己管理
 */
public class DiskLruCache {
}
