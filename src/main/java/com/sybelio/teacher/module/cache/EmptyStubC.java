package com.sybelio.teacher.module.cache;

/**
 * 占位类
 *
 */
class EmptyStubC
{
}
