/*
 * Click handler bound to one tab index; a click switches the strip's ViewPager to the page index
 * captured at construction.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PagerTabClickListener
	implements View.OnClickListener 
{

	@Override
	public void onClick(View v)
	{
		strip.viewPager.setCurrentItem(position);
	}

	final PagerSlidingTabStrip strip;
	final int position;

	PagerTabClickListener(PagerSlidingTabStrip pagerslidingtabstrip, int i)
	{
		strip = pagerslidingtabstrip;
		position = i;
	}
}
