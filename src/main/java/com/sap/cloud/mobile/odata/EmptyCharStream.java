/*
 * A CharStream with no content and no metadata. Each getter returns null and reading gives -1 at
 * once, while each setter throws ImmutableException.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.ImmutableException;

class EmptyCharStream extends CharStream
{

@NonNull
public ImmutableException immutable()
{
// Builds the exception each setter throws, with a message naming CharStream.empty.
return ImmutableException.withMessage("CharStream.empty");
}

@Override
public void setEntityTag(@Nullable String value)
{
// The argument is handed to Ignore only so that it counts as used before the throw.
Ignore.valueOf_nullableString(value);

throw immutable();
}

@Override
public void setFileName(@Nullable String value)
{
Ignore.valueOf_nullableString(value);

throw immutable();
}

@Override
public void setMediaType(@Nullable String value)
{
Ignore.valueOf_nullableString(value);

throw immutable();
}

@Override
@Nullable public String getEntityTag()
{
return null;
}

@Override
@Nullable public String getFileName()
{
return null;
}

@Override
@Nullable public String getMediaType()
{
return null;
}

@Override
public int readChar()
{
// Returns -1 on every call, so no character is ever produced.
return -1;
}

}
