package com.sybelio.teacher.view.banner.holder;

/**
 * Creates one holder per call; CBPageAdapter calls it once for each new page view and casts the
 * result to BannerPageHolder.
 */
public interface HolderFactory<Holder> {
	Holder createHolder();
}
