package com.sybelio.teacher.module.cache;

class LocalCacheStub2 {
}
