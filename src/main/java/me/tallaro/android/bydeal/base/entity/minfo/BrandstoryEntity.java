/*
 * Carries two brand story texts, an original one and a current one, as independent fields; setting
 * one never touches the other.
 */
package me.tallaro.android.bydeal.base.entity.minfo;

public class BrandstoryEntity {

    private String originalBrandStory;
    private String brandStory;

    public String getOriginalBrandStory() {
        return originalBrandStory;
    }

    public void setOriginalBrandStory(String originalBrandStory) {
        this.originalBrandStory = originalBrandStory;
    }

    public String getBrandStory() {
        return brandStory;
    }

    public void setBrandStory(String brandStory) {
        this.brandStory = brandStory;
    }
}
