/*
 * Holds one blocked contact's ids, name, image source and IM id. It also gives a grouping letter
 * taken from the name. That letter is worked out on the first call to getFirstLetter and kept in a
 * field for later calls.
 */
package me.tallaro.android.bydeal.base.entity.contact;

import android.text.TextUtils;

import me.tallaro.android.bydeal.base.util.PinyinUtil;

public class BlockContactEntity {

  private long id;
  private long userId;
  private String userName;
  private long blackUserId;
  private String userImageSource;
  private String linkmanImId;

  public String getLinkmanImId() {
    return linkmanImId;
  }

  public void setLinkmanImId(String linkmanImId) {
    this.linkmanImId = linkmanImId;
  }

  /**
   * Cached grouping letter. Null or empty means it has not been computed yet. Calling
   * setFirstLetter first presets it, so no conversion is run.
   */
  private String firstLetter;

  /**
   * When the cache is empty, converts userName with PinyinUtil.toPinyin, takes the first letter of
   * that with PinyinUtil.getFirstLetter, and stores the result. A later change to userName does
   * not refresh the cached letter. If the conversion yields an empty string, it runs again on
   * every call.
   */
  public String getFirstLetter() {
    if(TextUtils.isEmpty(firstLetter))
      firstLetter = PinyinUtil.getFirstLetter(PinyinUtil.toPinyin(userName));
    return firstLetter;
  }

  public void setFirstLetter(String firstLetter) {
    this.firstLetter = firstLetter;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public long getBlackUserId() {
    return blackUserId;
  }

  public void setBlackUserId(long blackUserId) {
    this.blackUserId = blackUserId;
  }

  public String getUserImageSource() {
    return userImageSource;
  }

  public void setUserImageSource(String userImageSource) {
    this.userImageSource = userImageSource;
  }
}
