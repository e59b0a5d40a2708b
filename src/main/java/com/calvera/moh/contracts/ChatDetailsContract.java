/*
 * Extends BaseContract with four void callbacks: one takes a ChatDetailsRes list, two take a boxed
 * Integer position, and one takes a String.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.ChatDetailsRes;

import java.util.List;

public interface ChatDetailsContract extends BaseContract{
    void showChatDetailslist(List<ChatDetailsRes> chatMessageList);
    void moveOtherActivity(Integer position);
    void saveAttachment(Integer position);
    void showIncidentCreated(String s);
}
