/*
 * Three static blocks run once, in textual order, when the class is first loaded; they fill the
 * public lists of rating levels and of satisfied and dissatisfied reasons. Each entry is a
 * SatisfactionOption made from a display text and a number. The lists are plain ArrayLists
 * assigned once, so a change made by any caller is seen by every other reader.
 */
package com.sybelio.teacher.constants;

import com.sybelio.teacher.adapter.SatisfactionGridAdapter.SatisfactionOption;

import java.util.ArrayList;

public class SatisfactionConfig {

	/**
	 * 满意度评分等级
	 */
	public static final int VERY_DISSATISFIED	= 1; // 非常不满意
	public static final int DISSATISFIED		= 2; // 不满意
	/**
	 * No level uses 3, so the level list offers exactly four scores: 5, 4, 2 and 1.
	 */
	public static final int VERY_SATISFIED		= 5; // 非常满意
	public static final int SATISFIED			= 4; // 满意
	/**
	 * LOW_SCORE has the same value as DISSATISFIED and LOWEST_SCORE the same as VERY_DISSATISFIED,
	 * so comparing against either name gives the same result.
	 */
	public static final int LOW_SCORE                           = 2; // 低于满意的评分
	public static final int LOWEST_SCORE                        = 1; // 非常不满意
	/**
	 * 满意度评分等级列表
	 */
	public static ArrayList<SatisfactionOption> satisfactionLevels;
	/**
	 * 评价原因列表-满意
	 */
	public static ArrayList<SatisfactionOption> satisfactionReasons;
	/**
	 * 评价原因列表-不满意
	 */
	public static ArrayList<SatisfactionOption> dissatisfactionReasons;
	/**
	 * 原因展示名称
	 */
	private static final String USELESS_TEACHER                 = "服务态度差";
	private static final String SLOW_SPEED                      = "回答不及时";
	private static final String LOW_ABILITY                     = "解决能力差";
	private static final String OTHER                           = "其他";
	private static final String PROFESSIONAL_TEACHER            = "服务态度好";
	private static final String QUICK_SPEED                     = "回复速度快";
	private static final String STRONG_ABILITY                  = "解决能力强";

	/**
	 * 满意度评分等级列表初始化
	 */
	static {

		// The order of the add calls sets the list order, highest score first: index 0 holds 5 and
		// index 3 holds 1.
		satisfactionLevels = new ArrayList<>();
		satisfactionLevels.add(new SatisfactionOption("非常满意",VERY_SATISFIED));
		satisfactionLevels.add(new SatisfactionOption("满意",SATISFIED));
		satisfactionLevels.add(new SatisfactionOption("不满意",DISSATISFIED));
		satisfactionLevels.add(new SatisfactionOption("非常不满意",VERY_DISSATISFIED));

	}

	/**
	 * 评价原因列表-不满意 初始化
	 */
	static {

		dissatisfactionReasons = new ArrayList<>();
		// Every reason entry passes 0 as its number, so reasons are told apart only by their text;
		// OTHER ends both reason lists.
		dissatisfactionReasons.add(new SatisfactionOption(USELESS_TEACHER,0));
		dissatisfactionReasons.add(new SatisfactionOption(SLOW_SPEED,0));
		dissatisfactionReasons.add(new SatisfactionOption(LOW_ABILITY,0));
		dissatisfactionReasons.add(new SatisfactionOption(OTHER,0));

	}

	/**
	 * 评价原因列表-满意 初始化
	 */
	static {

		satisfactionReasons = new ArrayList<>();
		satisfactionReasons.add(new SatisfactionOption(PROFESSIONAL_TEACHER,0));
		satisfactionReasons.add(new SatisfactionOption(QUICK_SPEED,0));
		satisfactionReasons.add(new SatisfactionOption(STRONG_ABILITY,0));
		satisfactionReasons.add(new SatisfactionOption(OTHER,0));
	}
}
