package com.sybelio.teacher.bean;

import java.util.List;

public class PrimaryTeacherHomeworkPaperInfo {

    public String result;

    public boolean success;

    //纸质作业结果参数
    public OcrNewHomeworkStudentDetailBean ocrNewHomeworkStudentDetail;//纸质作业结果参数

    //纸质作业结果对象
    public static class OcrNewHomeworkStudentDetailBean {
        public int averScore;//平均分数
        public String averScoreStr;//平均分数字符串
        public boolean showCorrect;//能否批改（参数为true时显示 批改 按钮）
        public boolean showUrgeCorrectHomework;//能否催改（参数为true时显示 催改 按钮）
        public int unfinishedCorrectNum;//未批改数量
        public int finishCorrectNum;//已批改数量
        public boolean showCheckHomework;//能否查看（参数为true时显示 查看 按钮）
        public int finishedNum;//已提交数量
        public String detailUrl;//交互接口详情地址
        /**
         * Spelled entTime; that spelling is the key it maps to.
         */
        public long entTime;//作业的结束时间 为时间戳格式
        public String correctUrl;//批改接口地址
        public boolean checked;//作业是否已批改，即作业是否已提交
        public List<OcrHomeworkStudentDetailsBean> ocrHomeworkStudentDetails;//纸质作业学生对象泛型
        public int averDuration;//平均用时
        public boolean showUrgeFinishHomework;//能否催作业（参数为true时显示 催作业 按钮）
        public int unfinishedNum;//未提交数量
        public int totalScore;//总分
        public int homeworkDuration;//作业时长
        public String shareReportUrl;//分享作业接口地址
        /**
         * Typed Object, so its runtime type follows whatever JSON value arrives. Check the type
         * before casting.
         */
        public Object averDurationStr;//花费时长
        /**
         * This is a separate key from unfinishedCorrectNum despite the matching comment; don't
         * merge the two.
         */
        public int unMarkNum;//未批改数量
        public int totalDuration;//总耗时
        public String checkHomeworkUrl;//查看接口地址
        public List<WrongQuestionPartsBean> wrongQuestionParts;//错题集
        /**
         * Typed Object like averDurationStr; its runtime type depends on the JSON.
         */
        public Object hid;//其他

        //纸质作业学生对象
        public static class OcrHomeworkStudentDetailsBean {
            public int errorCount;//错误数
            public boolean finished;//提交状态
            public boolean manualCorrect;//是否人工批改
            public int identifyCount;//正答数
            public String userName;//学生姓名
            public boolean repair;//是否补缴
            public long userId;//学生id
            public int score;//分数
            public String personReportUrl;//报告地址
        }

        //错题集子对象
        public static class WrongQuestionPartsBean {
            public List<WrongQuestionInfosBean> wrongQuestionInfos;//错题集对象
            public String typeName;//错题集分类名字

            public static class WrongQuestionInfosBean {
                public int studentNum;//错题数目
                public String pointId;//错题集id
                public String wrongInfo;//错题集内容
            }
        }
    }
}
