/*
 * Wraps a list of ChatMessageList items; toString embeds the list's own text, which reads null
 * when no list was set.
 */
package com.calvera.moh.models;

import java.util.ArrayList;

public class ChatMessageRes {
    private ArrayList<ChatMessageList> chatMessageList;

    public ArrayList<ChatMessageList> getChatMessageList ()
    {
        return chatMessageList;
    }

    public void setChatMessageList (ArrayList<ChatMessageList> chatMessageList)
    {
        this.chatMessageList = chatMessageList;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [chatMessageList = "+chatMessageList+"]";
    }
}
