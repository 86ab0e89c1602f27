package com.sybelio.teacher.module.cache;

/**
 * Declares no fields or methods and has no behavior.
 */
class LocalCacheStub {
}
