package com.calrezo.commonframework.push.model;

/**
 * 定义目标参数
 */
public class TargetParams {
}
