/*
 * Extends BaseContract with four void methods, which take a ChatMessageListRes list, a String,
 * nothing, or an IncidentList list; an implementer must provide all four.
 */
package com.calvera.moh.contracts;

import com.calvera.moh.base.BaseContract;
import com.calvera.moh.models.ChatMessageListRes;
import com.calvera.moh.models.IncidentList;

import java.util.List;

public interface ChatHistoryContract extends BaseContract{
    void showChatMessageList(List<ChatMessageListRes> chatMessageResArrayList);
    void saveIncidents(String chatMessageListRes);
    void getIncidents();
    void showIncidentsList(List<IncidentList> IncidentArrayList);
}
