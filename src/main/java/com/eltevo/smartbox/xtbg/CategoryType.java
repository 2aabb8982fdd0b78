package com.eltevo.smartbox.xtbg;

public enum CategoryType {
    Global, // 全局
    Unit, // 单位
    Personal, // 个人
    Glbcustom, // 共享自定义
    Unitcustom, // 本部门，自定义
    /**
     * Custom has no label comment. ordinal() follows declaration order, so inserting or reordering
     * constants changes every later ordinal.
     */
    Custom
}
