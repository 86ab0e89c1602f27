/*
 * Models a picture book as nested classes of public fields. A book has pages, each an image with
 * sections. Each section holds a paragraph with its text frame and key words, two kinds of
 * hotspots on the image, and questions that are either recorded or answered by choosing an option.
 * Content and local progress sit side by side at the top, so progress can change without touching
 * the content. Positions are fractions of the image, so they hold for any displayed size, and
 * every reference field starts as null.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookInfo {
    public QuestionContentBean questionContent;
    /** 本地进度，不来自数据 */
    public ProgressBean progressBean;

    public static class ProgressBean {
        /**
         * Entries use PictureBookPageProgressBean, each with its own done flag and answers.
         */
        public List<PictureBookPageProgressBean> pictureBookProgressList;
    }

    public static class QuestionContentBean {
        public PictureBooksBean pictureBooks;

        public static class PictureBooksBean {
            /** landscape / portrait */
            public String screenMode;
            public List<PagesBean> pages;

            public static class PagesBean {
                public String imageUrl;
                public List<SectionsBean> sections;

                public static class SectionsBean {
                    public ParagraphBean paragraph;
                    public List<PostHotspotsBean> postHotspots;
                    public List<LastHotspotsBean> lastHotspots;
                    public List<QuestionsBean> questions;

                    /** 热点位置：posX、posY、radius 为图片宽度的比例 */
                    public static class PositionBean {
                        /**
                         * For example, posX 0.25 on an 800-pixel-wide image gives 200 pixels, and
                         * radius 0.05 gives 40.
                         */
                        public float posX;
                        public float posY;
                        public float radius;
                    }

                    /**
                     * Unlike PostHotspotsBean, which holds only a position, each of these also
                     * carries a word and its audio.
                     */
                    public static class LastHotspotsBean {
                        public PositionBean position;
                        public String audioUrl;
                        public String word;
                    }

                    public static class ParagraphBean {
                        public String text;
                        public String textTrans;
                        public String audioUrl;
                        public TextFrameBean textFrame;
                        public List<KeyWordsBean> keyWords;

                        /** 文本框位置：posX、posY 为图片宽高的比例，width 为宽度比例 */
                        public static class TextFrameBean {
                            /**
                             * With an 800 by 600 image, posX 0.1, posY 0.5 and width 0.6 place the
                             * frame at 80 and 300 and make it 480 pixels wide.
                             */
                            public float posX;
                            public float posY;
                            public float width;
                            public int fontSize;
                        }

                        public static class KeyWordsBean {
                            public String text;
                            public String trans;
                            public String audioUrl;
                        }
                    }

                    public static class PostHotspotsBean {
                        public PositionBean position;
                    }

                    public static class QuestionsBean {
                        public String uuid;
                        /** record / select */
                        public String contentType;
                        public String contentText;
                        public String contentAudio;
                        public String tips;
                        public String example;
                        public String exampleTrans;
                        public String exampleAudio;
                        public String jsgf;
                        public List<String> jsgfKeyWords;
                        /**
                         * A separate type from the paragraph's KeyWordsBean though the fields are
                         * the same, so the two lists cannot be swapped.
                         */
                        public List<KeyWordsBeanX> keyWords;
                        public List<OptionsBean> options;
                        /** 已完成时的作答 */
                        public String studentAudio;
                        public int starNumber;

                        public static class KeyWordsBeanX {
                            public String text;
                            public String trans;
                            public String audioUrl;
                        }

                        public static class OptionsBean {
                            public String optionText;
                            /**
                             * Nothing in the type limits how many options are marked true.
                             */
                            public boolean isTrueAnswer;
                        }
                    }
                }
            }
        }
    }
}
