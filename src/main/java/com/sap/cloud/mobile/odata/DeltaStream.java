/*
 * Holds the cursor state of a delta result: the current item and the delta, next and read links.
 * Concrete subclasses implement next and fill that state through the public setters. Callers
 * inspect the current item with hasEntity or hasLink before calling getEntity or getLink. Closing
 * runs an optional action installed through the package-private setCloseAction.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.RunAction;
import com.sap.cloud.mobile.odata.core.UsageException;

public abstract class DeltaStream extends DataValue
{

/**
 * Changed only through setClosed; close and abort leave it as it is.
 */
private boolean isClosed_ = false;
@Nullable private String deltaLink_;
@Nullable private String nextLink_;
@Nullable private String readLink_;
@Nullable private RunAction closeAction_;
/**
 * Holds either an EntityValue or a ChangedLink for the typed accessors; null means there is no
 * current item.
 */
@Nullable private Object deltaItem_;

@Override public DataType getDataType() { return BasicType.DELTA_STREAM; }

public abstract boolean next();

public void abort()
{
// Ends the stream the same way as a normal close, by running the same close action.
close();
}

public void close()
{
RunAction action = getCloseAction();

// With no action installed, closing does nothing.
if (action != null)
  action.run();
}

@Nullable
RunAction getCloseAction()
{
return closeAction_;
}

@Nullable
public Object getCurrent()
{
// Another name for getDeltaItem.
return getDeltaItem();
}

@Nullable
public Object getDeltaItem()
{
return deltaItem_;
}

@Nullable
public String getDeltaLink()
{
return deltaLink_;
}

@NonNull
public EntityValue getEntity()
{
Object item = getDeltaItem();

// A null item also fails this test, so calling this with no current item throws UsageException.
if (!(item instanceof EntityValue))
  throw UsageException.withMessage("Current delta item is not an entity.");
else

return (EntityValue)item;
}

@NonNull
public ChangedLink getLink()
{
Object item = getDeltaItem();

// A null item or an entity item throws UsageException; check hasLink first.
if (!(item instanceof ChangedLink))
  throw UsageException.withMessage("Current delta item is not a link.");
else

return (ChangedLink)item;
}

@Nullable
public String getNextLink()
{
return nextLink_;
}

@Nullable
public String getReadLink()
{
return readLink_;
}

public boolean hasCurrent()
{
return getDeltaItem() != null;
}

public boolean hasEntity()
{
return getDeltaItem() instanceof EntityValue;
}

public boolean hasLink()
{
return getDeltaItem() instanceof ChangedLink;
}

public boolean isClosed()
{
return isClosed_;
}

void setCloseAction(@Nullable RunAction value)
{
closeAction_ = value;
}

public void setClosed(boolean value)
{
isClosed_ = value;
}

public void setDeltaItem(@Nullable Object value)
{
deltaItem_ = value;
}

public void setDeltaLink(@Nullable String value)
{
deltaLink_ = value;
}

public void setNextLink(@Nullable String value)
{
nextLink_ = value;
}

public void setReadLink(@Nullable String value)
{
readLink_ = value;
}

@Override
@NonNull public String toString()
{
// Fixed text that does not depend on the stream's links or current item.
return "{\"@type\",\"DeltaStream\"}";
}

}
