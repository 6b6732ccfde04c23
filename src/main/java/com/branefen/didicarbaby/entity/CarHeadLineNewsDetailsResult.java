/*
 * Read-only news body with createdDate as a long. The body is an ordered list of ContentItem
 * blocks that a caller walks in order, using type to choose whether content is text to show or an
 * image address to load.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * One headline news item: title, source, date and its text and image blocks.
 */
public class CarHeadLineNewsDetailsResult {
    private String title;
    private String source;
    private long createdDate;
    private List<ContentItem> contentList;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public List<ContentItem> getContentList() {
        return contentList;
    }

    /**
     * One block of the news body; type is "text" or "image", content the text or the image address.
     */
    public static class ContentItem {
        /**
         * A plain string, so a value other than the two expected ones reaches the caller
         * unchanged.
         */
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
