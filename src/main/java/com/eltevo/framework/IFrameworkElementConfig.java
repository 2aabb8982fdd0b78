package com.eltevo.framework;

/**
 * 表示一个节点的配置类，每个不同类型的config用相关parser形成
 * 表示该节点的有用信息
 */
public interface IFrameworkElementConfig {
}
