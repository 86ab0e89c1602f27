/*
 * Named integer error codes shared across the app, and ErrorInfo starts with ERROR_CODE_1000 as
 * its default code. Each constant's value equals the digits in its name, so the name carries no
 * meaning beyond the number itself.
 */
package com.sybelio.error;

public class ErrorCode {

	/**
	 * Declaration order is not numeric: 4001 and 4002 come first, 4000 sits after the 3000s, and
	 * 1000 and 1003 come last.
	 */
	public final static int ERROR_CODE_4001 = 4001;

	public final static int ERROR_CODE_4002 = 4002;

	/**
	 * Codes are not contiguous; for example 2003, 3001 and 5003 have no constant here, so don't
	 * loop over a range expecting one constant per value.
	 */
	public final static int ERROR_CODE_2002 = 2002;

	public final static int ERROR_CODE_2004 = 2004;

	public final static int ERROR_CODE_2005 = 2005;

	public final static int ERROR_CODE_2006 = 2006;

	public final static int ERROR_CODE_2007 = 2007;

	public final static int ERROR_CODE_2008 = 2008;

	public final static int ERROR_CODE_2009 = 2009;

	public final static int ERROR_CODE_2010 = 2010;

	public final static int ERROR_CODE_2011 = 2011;

	public final static int ERROR_CODE_2012 = 2012;

	public final static int ERROR_CODE_2013 = 2013;

	public final static int ERROR_CODE_2014 = 2014;

	public final static int ERROR_CODE_2015 = 2015;

	public final static int ERROR_CODE_2016 = 2016;

	public final static int ERROR_CODE_2017 = 2017;

	public final static int ERROR_CODE_2018 = 2018;

	public final static int ERROR_CODE_2019 = 2019;

	public final static int ERROR_CODE_3002 = 3002;

	public final static int ERROR_CODE_3003 = 3003;

	public final static int ERROR_CODE_3004 = 3004;

	public final static int ERROR_CODE_3005 = 3005;

	public final static int ERROR_CODE_3006 = 3006;

	public final static int ERROR_CODE_3007 = 3007;

	public final static int ERROR_CODE_4000 = 4000;

	public final static int ERROR_CODE_5001 = 5001;

	public final static int ERROR_CODE_5002 = 5002;

	public final static int ERROR_CODE_5004 = 5004;

	public final static int ERROR_CODE_5005 = 5005;

	public final static int ERROR_CODE_5006 = 5006;

	public final static int ERROR_CODE_5007 = 5007;

	public final static int ERROR_CODE_5008 = 5008;

	public final static int ERROR_CODE_1000 = 1000;

	public final static int ERROR_CODE_1003 = 1003;

}
