/*
 * One row of a rank list. Type, rank and name are fixed at construction, and each row displays
 * only the value pair that matches its type. Items sort by ascending rank through compareTo.
 */
package com.evteza.GoldenFlower;

import android.graphics.Bitmap;

/**
 * 每一位玩家的数据对象
 */
public final class RankItem implements Comparable<Object>{
    
    private int     type;
    private int     rank;
    private String  name;
    private int     winCount;
    private String  winLabel;
    private int     coinCount;
    private int     coinBonus;
    private int     chipCount;
    private int     chipBonus;
    private int     titleId;
    private Bitmap  photo;

    /**
     * Requires a live RankActivity; the photo is its rank icon at index rank - 1, so rank 1 uses
     * icon 0.
     */
    public RankItem(int type, int rank, String name) {
        this.rank = rank;
        this.name = name;
        this.type = type;
        this.photo = RankActivity.getInstance().getRankIcon(rank - 1);
    }

    public int getType() {
        return type;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setWinLabel(String label) {
        this.winLabel = label;
    }

    public int getRank() {
        return rank;
    }
    
    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public String getName() {
        return name;
    }
    
    public void setChipCount(int chipCount) {
        this.chipCount = chipCount;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setChipBonus(int chipBonus) {
        this.chipBonus = chipBonus;
    }

    public int getWinCount() {
        return winCount;
    }
    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public String getWinLabel() {
        return winLabel;
    }

    public void setCoinBonus(int coinBonus) {
        this.coinBonus = coinBonus;
    }

    /**
     * Callers get null instead of a recycled bitmap.
     */
    public Bitmap getPhoto() {
        if (photo == null || photo.isRecycled()) {
            return null;
        }
        return photo;
    }

    /**
     * The title name is looked up from titleId through the application on every call.
     */
    public String getTitleText() {
        return GameApplication.getInstance().getTitleName(this.titleId);
    }

    public int getChipCount() {
        return chipCount;
    }

    public int getChipBonus() {
        return chipBonus;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getCoinBonus() {
        return coinBonus;
    }
    
    @Override
    public int compareTo(Object object) {
        RankItem o = (RankItem) object;
        return rank - o.rank;
    }
};
