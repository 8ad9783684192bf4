/*
 * Holds one product from the product list with its price and the features it grants. Each
 * ProductFeatureVO describes one feature's limits, and ExpireUnitEnum provides the unit text for a
 * time limit. checked is the only field with a setter.
 */
package com.tordadex.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product on sale and the features it gives; checked marks the one chosen in the list.
 */
public class ProductVO {
    private long id;
    private String name;
    /**
     * BigDecimal holds the price exactly, with no binary rounding.
     */
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    private boolean checked;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * One feature of a product: a limited amount, a limited time, or neither (for life).
     */
    public static class ProductFeatureVO {
        private String feature;
        private boolean limitAmount;
        /**
         * Text describing the amount, read alongside limitAmount.
         */
        private String amountDesc;
        private boolean limitExpireTime;
        /**
         * Read together with expireUnit: a length of 3 with MONTH means three months.
         */
        private int expireLength;
        private ExpireUnitEnum expireUnit;

        public boolean isLimitAmount() {
            return limitAmount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public boolean isLimitExpireTime() {
            return limitExpireTime;
        }

        public int getExpireLength() {
            return expireLength;
        }

        public ExpireUnitEnum getExpireUnit() {
            return expireUnit;
        }
    }

    public enum ExpireUnitEnum {
        /**
         * Each constant carries the unit word shown after the length.
         */
        DAY("天"), MONTH("个月"), YEAR("年");

        private final String desc;

        ExpireUnitEnum(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
