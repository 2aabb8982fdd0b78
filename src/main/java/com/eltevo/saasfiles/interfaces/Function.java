package com.eltevo.saasfiles.interfaces;

/**
 * desc:根据输入做操作的函数接口
 */

public interface Function<Result, Param> {
    /**
     * 操作函数
     *
     * @param param 需要操作的参数
     * @return 操作的结果
     */
    Result function(Param param);
}
