/*
 * Wraps a list of nested ResultEntity records, each one remote photo with its picture address,
 * time, place text and coordinates.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * Answer holding the car's remote photos and positions in result.
 */
public class RemoteCarEntity extends EntityObject {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * One remote photo: picture address, time, place and position.
     */
    public static class ResultEntity {
        private String pictureUrl;
        private String imgTime;
        private String location;
        /**
         * Latitude and longitude are Strings, not numbers, so any map code must parse them and
         * deal with a null or non-numeric value itself.
         */
        private String latitude;
        private String longitude;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getImgTime() {
            return imgTime;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
