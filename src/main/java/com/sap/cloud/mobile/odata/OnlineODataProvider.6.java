package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import com.sap.cloud.mobile.odata.atom.AtomValue;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ErrorFunction;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.http.MimePart;
import com.sap.cloud.mobile.odata.http.MimePartList;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonPretty;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlPretty;

import org.jetbrains.annotations.NotNull;

public class OnlineODataProvider implements DataServiceProvider
{
	/**
	 * Submit a list of operations and queries to the server in a single
	 * batch using the current data session.
	 * @param batch list of operations batch (parts).
	 * @param headers HTTP headers for the batch request.
	 * @param options batch options.
	 */
	@Override
	public void processBatch(@NonNull @NotNull final RequestBatch batch, @NonNull @NotNull HttpHeaders headers,
		@NonNull @NotNull RequestOptions options)
	{
		Ignore.valueOf_any(options);

		final ServiceOptions so = getServiceOptions();

		// Tracing needs all three flags. When on, each payload is parsed again just to
		// pretty-print it.
		final boolean tracing = getTraceRequests() && getTraceWithData() && getPrettyTracing();
		final int version = getSelectedVersionCode();

		// Metadata is required before entities are resolved and formatted below. These two calls
		// run even for an empty batch.
		requiresMetadata();
		acquireToken();

		// Check for empty batch.
		final int batchSize = batch.size();
		// An empty batch sends no request and leaves the batch status and error untouched.
		if (batchSize == 0)
		{
			if (getServiceOptions().getLogWarnings())
			{
				getLogger().warn("Ignored empty request batch.");
			}
			return;
		}

		// Check entities in each (non empty) change set of the batch,
		// and assign temporary IDs for created entities.
		// Also pick up any entities (reference or template) that
		// were missing an entity set reference.
		if (tracing) getLogger().trace(CharBuffer.join2("Formatting batch request: # parts = ", IntFunction.toString(batchSize)));
		// All temporary IDs and entity set lookups are done in this separate pass, before any part
		// is written. Formatting of every part then sees them for every item in the batch.
		for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
		{
			if (batch.isChangeSet(batchIndex))
			{
				// Check entities in this change set ...
				final ChangeSet changeSet = batch.getChangeSet(batchIndex);
				final int size = changeSet.size();
				for (int changeIndex = 0; changeIndex < size; changeIndex++)
				{
					if (changeSet.isEntity(changeIndex))
					{
						final EntityValue entity = changeSet.getEntity(changeIndex);
						// Ensure that entity is created with a temporary ID.
						if (entity.isCreated())
						{
							// The temporary ID is "$" plus the 1-based change index, the same
							// number written as this change's Content-ID later. For example, the
							// third change in a set gets "$3". The finally block resets it to null
							// whether or not the request succeeds.
							entity.set_canon(CharBuffer.join2("$", IntFunction.toString(changeIndex + 1)));
						}
						// Resolve entity set membership of the entity or template as
						// necessary for path formatting later on.
						Ignore.valueOf_any(resolveEntitySet(entity));
					}
					else if (changeSet.isLink(changeIndex))
					{
						final EntityValue source = changeSet.getLink(changeIndex).getSource();
						// Resolve entity set membership of the link source as
						// necessary for path formatting later on.
						Ignore.valueOf_any(resolveEntitySet(source));
					}
				}
			}
			else if (batch.isDataQuery(batchIndex))
			{
				final DataQuery query = batch.getDataQuery(batchIndex);
				query.check();
			}
		}

		// The format is chosen once. It is used both to serialize entity and link bodies and to
		// parse query responses.
		final boolean atom = useAtomFormat();
		// Create an HTTP request for the batch upload.
		final HttpRequest request = getHttpRequest("POST", 
			CharBuffer.join2(currentServiceRoot(), "$batch"), options);
		final CharBuffer buffer = new CharBuffer();

		// Some properties of the request are required regardless
		// of traffic trace settings.
		final String boundary = CharBuffer.join2("B_", GUID.newRandom().toString32()); 
		request.setRequestHeader("Content-Type", 
			CharBuffer.join2("multipart/mixed; boundary=", boundary));

		String versionHeader = "DataServiceVersion: ";
		String maxVersionHeader = "\r\nMaxDataServiceVersion: ";
		// Version codes of 400 and above use the OData-Version header names, and older codes use
		// the DataServiceVersion names. Both the current and maximum headers carry the same
		// selected version.
		if (version >= 400)
		{
			versionHeader = "OData-Version: ";
			maxVersionHeader = "\r\nOData-MaxVersion: ";
		}
		// This ends in CRLF so further header lines can follow it directly.
		final String versionHeaders =
			CharBuffer.join5(versionHeader, DataVersion.asText(version),
				maxVersionHeader, DataVersion.asText(version), "\r\n");

		for (int batchIndex = 0; batchIndex < batchSize; batchIndex++) 
		{
			final int partNumber = batchIndex + 1;

			buffer.append("--"); buffer.append(boundary); buffer.append("\r\n");

			if (batch.isChangeSet(batchIndex))
			{
				// Each change set is sent as a nested multipart/mixed part.
				final String changeBoundary = CharBuffer.join2("C_", GUID.newRandom().toString32()); 
				final ChangeSet changeSet = batch.getChangeSet(batchIndex);
				final HttpHeaders partHeaders = batch.getHeaders(batchIndex);
				final int size = changeSet.size();
				buffer.append("Content-Type: multipart/mixed; boundary=");
				buffer.append(changeBoundary); buffer.append("\r\n");
				{
					final StringMap.EntryList entries = partHeaders.entries();
					final int length = entries.length();
					for (int headerIndex = 0; headerIndex < length; headerIndex++)
					{
						final StringMap.Entry header = entries.get(headerIndex);
						buffer.append(CharBuffer.join4(header.getKey(), ": ", header.getValue(), "\r\n"));
					}
				}
				buffer.append("\r\n");
				for (int changeIndex = 0; changeIndex < size; changeIndex++)
				{
					// Change content ID is 1-based within a changeset.
					final int contentID = changeIndex + 1;
					if (changeSet.isEntity(changeIndex))
					{
						// ------------------------------------------------------
						// Upload an entity as a part of a change set ...
						// ------------------------------------------------------

						final EntityValue entity = changeSet.getEntity(changeIndex);

						// Add entity metadata, which may add structural properties.
						getMetadata().resolveEntity(entity);

						// Get the Entity Set containing the entity.
						final EntitySet entitySet = entity.getEntitySet();

						// Prepare context for the request.
						final DataContext entityContext = entityContext(entitySet).inRequest();

						buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
						buffer.append("Content-Type: application/http\r\n");
						buffer.append("Content-Transfer-Encoding: binary\r\n");
						// The entity tag is written both as a MIME part header here and again
						// inside the embedded request headers below.
						if (entity.isUpdated() || entity.isDeleted())
						{
							final String tag = entity.getEntityTag();
							if (tag != null) buffer.append(CharBuffer.join4("If-Match", ": ", tag, "\r\n"));
						}
						// The blank line after Content-ID ends the MIME part headers. The embedded
						// HTTP request line follows.
						buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");
						final RequestOptions itemOptions = changeSet.getOptions(changeIndex);
						final boolean preferNoContent = itemOptions.getPreferNoContent();
						final String verb;
						final String path;
						final boolean sendData;
						final boolean partial; // true for MERGE / PATCH.
						if (entity.isCreated())
						{
							// Target path for creation could be root-based, or link-based.
							final EntityValue target = entity.getParentEntity();
							final Property prop = entity.getParentProperty();
							if (target != null && prop != null)
							{
								path = CharBuffer.join3(resolveEditLink(currentServicePath(),
									target, entityContext, true), "/", StringFunction.percentEncode(prop.getName()));
							}
							else
							{
								// Entity has no parent; target for creation is the root entity set.
								path = StringFunction.percentEncode(entitySet.getResourcePath());
							}
							verb = "POST";
							sendData = true;
							partial = false;
						}
						else if (entity.isUpdated())
						{
							// Target path for update is the entity self-link.
							path = resolveEditLink(currentServicePath(), entity, entityContext, true);
							// A partial update is used only when the service supports it and the
							// item does not ask for REPLACE. Versions below 300 use MERGE and
							// later ones use PATCH; otherwise the whole entity is sent with PUT.
							if (so.getSupportsPatch() && itemOptions.getUpdateMode() != UpdateMode.REPLACE)
							{
								if (version < 300)
								{
									verb = "MERGE";
								}
								else
								{
									verb = "PATCH";
								}
								partial = true;
							}
							else
							{
								verb = "PUT";
								partial = false;
							}
							sendData = true;
						}
						else if (entity.isDeleted())
						{
							// Target path for deletion is the entity self-link.
							path = resolveEditLink(currentServicePath(), entity, entityContext, true);
							verb = "DELETE";
							sendData = false;
							partial = false;
						}
						else
						{
							throw errorWithMessage("Bad EntityValue in ChangeSet (not created, updated or deleted).");
						}
						buffer.append(verb); buffer.add(' '); buffer.append(path); buffer.append(" HTTP/1.1\r\n");
						buffer.append(versionHeaders);
						{
							final StringMap.EntryList entries = getCurrentSession().getHttpHeaders().entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						{
							final StringMap.EntryList entries = changeSet.getHeaders(changeIndex).entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						if ((entity.isUpdated() || entity.isDeleted()) && (entity.getEntityTag() != null))
						{
							buffer.append("If-Match: "); buffer.append(entity.getEntityTag()); buffer.append("\r\n");
						}
						if (sendData)
						{
							final String itemContent;

							// Partial updates use bind options 2 and full writes use 0. This value
							// is set before the type flag is OR-ed in below.
							entityContext.setBindOptions(partial ? 2 : 0);
							if (so.getRequiresType())
							{
								// Bind option flag 0x40: type information required.
								entityContext.setBindOptions(entityContext.getBindOptions() | 0x40);
							}
							final String requestAccept = useContentType();

							if (atom)
							{
								itemContent = ObjectFunction.toString(AtomValue.entryDocument(entity, entityContext));
							}
							else
							{
								itemContent = NullableObject.toString(JsonValue.fromEntityValue(entity, entityContext));
							}

							buffer.append(CharBuffer.join3("Accept: ", requestAccept, "\r\n"));
							{
								String preferString;
								// The Prefer values differ by protocol version but express the
								// same choice between a minimal and a full response.
								if (version >= 400)
								{
									preferString = preferNoContent ? "return=minimal" : "return=representation";
								}
								else
								{
									preferString = preferNoContent ? "return-no-content" : "return-content";
								}

								buffer.append(CharBuffer.join3("Prefer: ", preferString, "\r\n"));
							}
							buffer.append(CharBuffer.join3("Content-Type: ", requestAccept, "\r\n\r\n"));

							buffer.append(itemContent); buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join7(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path, "\n",
									atom ? XmlPretty.printDocument(XmlDocument.parse(itemContent)) : JsonPretty.print(JsonElement.parse(itemContent))));
						}
						else
						{
							buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join5(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path));
						}
					}
					else if (changeSet.isLink(changeIndex))
					{
						// ------------------------------------------------------
						// Upload a link as a part of a change set ...
						// ------------------------------------------------------
						final ChangedLink link = changeSet.getLink(changeIndex);
						final EntitySet sourceSet = link.getSource().getEntitySet();

						final String property = StringFunction.percentEncode(link.getSourceProperty().getName());

						// Prepare context for the request.
						final DataContext linkContext = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

						// This mutates the caller's ChangedLink. A created link on a single-valued
						// navigation property is sent as PUT below instead of POST, and it keeps
						// the updated flag after this call.
						if (link.isCreated() && !link.getSourceProperty().getDataType().isList())
						{
							// A created link for a single-valued navigation property
							// is sent as an update of that link.
							link.setCreated(false);
							link.setUpdated(true);
						}

						final String path;
						final String verb;
						final String prop;
						final String link_content;
						final boolean sendData;

						buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
						buffer.append("Content-Type: application/http\r\n");
						buffer.append("Content-Transfer-Encoding: binary\r\n");
						buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");

						// The link path suffix depends on version. With property "Orders" it is
						// "/$links/Orders" below 400 and "/Orders/$ref" from 400.
						if (link.isCreated())
						{
							prop = CharBuffer.join4(
								version < 400 ? "/$links" : "",
								"/",
								property,
								version >= 400 ? "/$ref" : "");

							link_content = atom ?
									AtomValue.formatLink(link.getTarget(), linkContext).toString() :
									JsonValue.formatLink(link.getTarget(), linkContext).toString();

							verb = "POST";
							sendData = true;
						}
						else if (link.isUpdated())
						{
							prop = CharBuffer.join4(
								version < 400 ? "/$links" : "",
								"/",
								property,
								version >= 400 ? "/$ref" : "");
							link_content = atom ?
									AtomValue.formatLink(link.getTarget(), linkContext).toString() :
									JsonValue.formatLink(link.getTarget(), linkContext).toString();

							verb = "PUT";
							sendData = true;
						}
						else if (link.isDeleted())
						{
							// Path depends on whether we're dealing with $ref or the older
							// $links in the path.
							String qsp = "";
							final boolean multiValued = link.getSourceProperty().getDataType().isList();

							// Here the version comes from the link context rather than the
							// selected version. Only multi-valued properties name the target: by
							// "?$id=" plus its canonical URL from 400, or by its entity key before
							// that.
							if (linkContext.getVersionCode() >= 400)
							{
								prop = CharBuffer.join4(
									"/",
									property,
									"/$ref",
									multiValued ? CharBuffer.join2("?$id=", QueryFormatter.formatCanonicalURL(link.getTarget(), linkContext)) : qsp);
							}
							else
							{
								prop = CharBuffer.join3(
									"/$links/",
									property,
									multiValued ? QueryFormatter.formatEntityKey(link.getTarget().getEntityKey(), link.getTarget().getEntityType(), linkContext) : qsp);
							}
							link_content = "";

							verb = "DELETE";
							sendData = false;
						}
						else
						{
							throw errorWithMessage("Bad ChangedLink in ChangeSet (not created, updated or deleted).");
						}
						// The link path is the source entity's canonical URL followed by the
						// suffix built above.
						path = CharBuffer.join2(
							QueryFormatter.formatCanonicalURL(link.getSource(), linkContext),
							prop);
						buffer.append(verb); buffer.add(' ');
						buffer.append(path); buffer.append(" HTTP/1.1\r\n");
						buffer.append(versionHeaders);
						{
							final StringMap.EntryList entries = getCurrentSession().getHttpHeaders().entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						{
							final StringMap.EntryList entries = changeSet.getHeaders(changeIndex).entries();
							final int length = entries.length();
							for (int headerIndex = 0; headerIndex < length; headerIndex++)
							{
								final StringMap.Entry header = entries.get(headerIndex);
								final String headerName = header.getKey();
								final String headerString = header.getValue();
								buffer.append(headerName); buffer.append(": "); buffer.append(headerString); buffer.append("\r\n");
							}
						}
						if (sendData)
						{
							final String requestAccept = useContentTypeForLink();
							buffer.append(CharBuffer.join3("Content-Type: ", requestAccept, "\r\n\r\n"));
							buffer.append(link_content); buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join7(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path, "\n",
									atom ? XmlPretty.printDocument(XmlDocument.parse(link_content)) : JsonPretty.print(JsonElement.parse(link_content))));
						}
						else
						{
							buffer.append("\r\n\r\n");
							if (tracing) getLogger().trace(CharBuffer.join5(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ".", IntFunction.toString(contentID)), ": ", verb, " ", path));
						}
					}
					else if (changeSet.isAction(changeIndex))
					{
						final DataQuery query = changeSet.getAction(changeIndex);
						final DataMethodCall call = query.getMethodCall();
						// An action without a method call writes no part. Its change index still
						// counts, so the Content-IDs of later changes keep matching their indices.
						if (call != null)
						{
							buffer.append("--"); buffer.append(changeBoundary); buffer.append("\r\n");
							buffer.append("Content-Type: application/http\r\n");
							buffer.append("Content-Transfer-Encoding: binary\r\n");
							buffer.append("Content-ID: "); buffer.append(IntFunction.toString(contentID)); buffer.append("\r\n\r\n");
							// Path depends on the method / function being formatted
							String methodVerb = call.getMethod().getHttpMethod();
							// A null HTTP method becomes an empty verb rather than failing.
							if (methodVerb == null) methodVerb = "";

							// Get the Entity Set containing the query / action
							final EntitySet sourceSet = query.getEntitySet();

							// Prepare context for the request.
							final DataContext actionContext = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

							buffer.append(CharBuffer.join2(methodVerb, " "));
							buffer.append(QueryFormatter.format(query, actionContext));
							buffer.append(" HTTP/1.1\r\n");

							buffer.append(versionHeaders);
							buffer.append(CharBuffer.join3("Content-Type: ", useContentType(), "\r\n"));
							// Serialize the method call parameters.
							String call_content = ObjectFunction.toString(
									useAtomFormat() ? 
									AtomValue.formatCall(call, actionContext) : 
									JsonValue.formatCall(call, actionContext));

							// Firstly, ensure that the body starts after at least one
							// empty line. 
							final int endOfHeader = buffer.getLength();
							// The headers must end with an empty line before any body. If the
							// buffer already ends in one CRLF, one more is added; otherwise two
							// are.
							if (StringOperator.notEqual(buffer.getRange(endOfHeader - 4, endOfHeader), "\r\n\r\n"))
							{
								if (StringOperator.equal(buffer.getRange(endOfHeader - 2, endOfHeader), "\r\n"))
								{
									buffer.append("\r\n"); 
								}
								else
								{
									buffer.append("\r\n\r\n");
								}
							}
							// Secondly, add any serialized parameters.
							if (call_content.length() != 0)
							{
								buffer.append(call_content); buffer.append("\r\n\r\n");
							}
						}
					}
				}
				// The trailing "--" closes this change set's multipart body.
				buffer.append("--"); buffer.append(changeBoundary); buffer.append("--\r\n");
			}
			else if (batch.isDataQuery(batchIndex))
			{
				final DataQuery query = batch.getDataQuery(batchIndex);
				final HttpHeaders partHeaders = batch.getHeaders(batchIndex);
				final EntitySet sourceSet = query.getEntitySet();
				final String requestAccept = useContentType();
				final DataContext context = entityContext(EntitySet.undefinedIfNull(sourceSet)).inRequest();

				// Query parts carry no Content-ID. The CRLF written before the request line ends
				// the MIME part headers.
				buffer.append("Content-Type: application/http\r\n");
				buffer.append("Content-Transfer-Encoding: binary\r\n");

				// Path / resource needs to be formatted next ...
				final String prop = QueryFormatter.format(query, context);

				if (batch.isFunction(batchIndex))
				{
					String methodVerb = "";

					final DataMethodCall call = query.getMethodCall();
					if (call != null)
					{
						methodVerb = call.getMethod().getHttpMethod();
						if (methodVerb == null) methodVerb = "";
					}
					buffer.append("\r\n"); buffer.append(methodVerb); buffer.add(' ');
				}
				else
				{
					buffer.append("\r\nGET ");
				}
				buffer.append(prop); buffer.append(" HTTP/1.1\r\n");
				buffer.append(versionHeaders);
				{
					final StringMap.EntryList entries = partHeaders.entries();
					final int length = entries.length();
					for (int headerIndex = 0; headerIndex < length; headerIndex++)
					{
						final StringMap.Entry header = entries.get(headerIndex);
						buffer.append(CharBuffer.join4(header.getKey(), ": ", header.getValue(), "\r\n"));
					}
				}
				// The extra CRLFs end the embedded headers and leave an empty body before the next
				// delimiter.
				buffer.append(CharBuffer.join3("Accept: ", requestAccept, "\r\n\r\n\r\n"));

				if (tracing) getLogger().trace(CharBuffer.join3(CharBuffer.join2("Batch request part ", IntFunction.toString(partNumber)), ": GET ", prop));
			}
			else
			{
				// Every batch item must be either a change set or a data query.
				throw new UndefinedException();
			}
		}

		buffer.append("--"); buffer.append(boundary); buffer.append("--\r\n");
		request.setRequestText(buffer.toString());
		setODataVersion(request);

		try
		{
			// Handle response.
			batch.setStatus(0);
			batch.setError(null);
			sendHttpRequest(request, headers);
			final int requestStatus = request.getStatus();
			batch.setStatus(requestStatus);
			// Only 200, 201 and 202 are accepted for the batch as a whole. Any other status fails
			// every item.
			if (requestStatus != 200 &&
				requestStatus != 201 &&
				requestStatus != 202)
			{
				batch.setError(errorAfterClosing(request));
			}
			// If the request failed on the gateway, attach the error to
			// all change sets and queries.
			if (batch.getError() != null)
			{
				final DataServiceException exception = 
					(DataServiceException)ErrorFunction.getValue(batch.getError());
				for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
				{
					if (batch.isChangeSet(batchIndex))
					{
						final ChangeSet changeSet = batch.getChangeSet(batchIndex);
						changeSet.setStatus(batch.getStatus());
						changeSet.setError(exception);
					}
					else if (batch.isDataQuery(batchIndex))
					{
						final DataQuery query = batch.getDataQuery(batchIndex);
						final QueryResult result = new QueryResult(query, null, batch.getStatus(), exception);
						batch.addQueryResult(query, result);
					}
				}
				throw exception;
			}

			// We get a MIME list from the network.
			final MimePartList batchResults = MimePart.parseList(request.getResponseHeaders(), request.getResponseText());
			final int resultsSize = batchResults.length();

			// Response parts are matched to batch items by position, so their counts must agree
			// exactly.
			if (resultsSize != batchSize)
			{
				throw errorWithMessage("OData Batch Error: "
					+ "# MIME parts = " + IntFunction.toString(resultsSize) + "; "
					+ "# batch items = " + IntFunction.toString(batchSize));
			}
			else if (tracing)
			{
				getLogger().trace("Parsing batch response: # parts = " + IntFunction.toString(resultsSize));
			}

			int batchError = 0;

			for (int batchIndex = 0; batchIndex < resultsSize; batchIndex++)
			{
				final int partNumber = batchIndex + 1;
				final MimePart partResults = batchResults.get(batchIndex);

				if (batch.isChangeSet(batchIndex))
				{
					// Decompose multi-part results into single-part results ...
					final ChangeSet changeSet = batch.getChangeSet(batchIndex);
					final int changeCount = changeSet.size();
					MimePartList changeResults = MimePartList.empty;
					boolean error = false;
					MimePart singlePartResult = null;
					// For a multipart change set response, the first non-2xx nested part stops the
					// scan. The list is emptied and that failing part is kept in singlePartResult,
					// so it becomes the one result reported for the whole change set.
					if (MimePart.isMultipart(partResults.getHeaders()))
					{
						changeResults = MimePart.parseList(partResults.getHeaders(), partResults.getContent());
						final int resultsCount = changeResults.length();
						for (int index = 0; index < resultsCount; index++)
						{
							final MimePart nestedPart = changeResults.get(index);
							singlePartResult = MimePart.parse(
								nestedPart.getHeaders(), nestedPart.getContent());

							final HttpHeaders headerMap = singlePartResult.getHeaders();
							final int partStatus = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
							final String contentType = headerMap.get("Content-Type");
							if (partStatus >= 200 && partStatus <= 299)
							{
								// OK, still a successful change set ...
							}
							else
							{
								if (getServiceOptions().getLogWarnings())
								{
									getLogger().warn(CharBuffer.join3("Detected non-standard OData server behaviour (found Content-Type ",
										contentType,
										" for change set failure response, expected Content-Type application/http)."));
								}
								// The failed part alone is used as the result for this change set.
								changeResults = MimePartList.empty;
								error = true;
								break;
							}
						}
					}
					else
					{
						// A non-multipart response is a single result for the whole change set. A
						// 2xx here is tolerated with a warning.
						singlePartResult = MimePart.parse(partResults.getHeaders(), partResults.getContent());

						final HttpHeaders headerMap = singlePartResult.getHeaders();
						final int partStatus = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
						final String contentType = headerMap.get("Content-Type");
						if (partStatus >= 200 && partStatus <= 299)
						{
							// Success response without the expected multipart content.
							error = false;
							if (getServiceOptions().getLogWarnings())
							{
								getLogger().warn(CharBuffer.join3("Detected non-standard OData server behaviour (found Content-Type ",
									contentType,
									" for change set success response, expected Content-Type multipart/mixed)."));
							}
						}
						else
						{
							// Failure response for the whole change set.
							error = true;
						}
					}

					// The count check is skipped on error because the single failing part stands
					// in for all changes. Otherwise every change must have exactly one nested
					// response part.
					if (changeResults.length() != changeCount && !error)
					{
						throw errorWithMessage("OData Batch Error: "
							+ "change count = " + IntFunction.toString(changeCount) + ", "
							+ "result count = " + IntFunction.toString(changeResults.length()));
					}

					for (int changeIndex = 0; changeIndex < changeCount; changeIndex++)
					{
						String resultID = null;
						// In the normal case, the change results have the same length
						// as the changes. Where an OData server has returned a format
						// error, the result list is empty, and we have saved a
						// single MIME part result from which we decode a single response
						// to the failed change set.
						if (!changeResults.isEmpty())
						{
							// Content-ID is read from the outer MIME part headers, while status
							// and body come from the embedded HTTP response parsed from its
							// content.
							final MimePart changeResult = changeResults.get(changeIndex);
							singlePartResult = MimePart.parse(
								changeResult.getHeaders(), changeResult.getContent());
							final HttpHeaders headerMap = changeResult.getHeaders();
							resultID = headerMap.get("Content-ID");
						}
						final MimePart result = (MimePart)NullableObject.getValue(singlePartResult);
						final HttpHeaders headerMap = result.getHeaders();
						final int status = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
						final String statusText = NullableString.getValue(headerMap.get("statusText"));
						// Status and error are set per change, so after the loop the change set
						// holds the status of the last change processed.
						changeSet.setStatus(status);
						changeSet.setError(null);
						if (tracing)
						{
							getLogger().trace(CharBuffer.join3(CharBuffer.join3(
								CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), ": ", 
								IntFunction.toString(status)), " ", statusText));
						}

						if (status >= 200 && status <= 299)
						{
							// A missing Content-ID defaults to "0", which falls back to positional
							// matching. Content-ID is 1-based, so an ID of "3" maps to change
							// index 2.
							int contentID = SchemaFormat.toInt(StringDefault.ifNull(resultID, "0"));
							if (contentID == 0)
							{
								// In the presence of multiple CUD requests in a changeset and a
								// missing "Content-ID" header in the response, there is no way to
								// infer which response applies to which request, but we assume the 
								// ordering as a fall-back option.
								if (getServiceOptions().getLogWarnings() && version >= 400)
								{
									getLogger().warn(
										"Detected non-standard OData server behaviour " +
										"(missing Content-ID in change set response); " +
										"assuming that the response ordering matches the request ordering.");
								}
								contentID = changeIndex + 1;	
							}
							final String itemContent = StringFunction.trim(result.getContent());
							final int contentIndex = contentID - 1;
							// Results are routed by Content-ID rather than by position, so a
							// response part is applied to the change it names even if the server
							// reorders them.
							if (changeSet.isEntity(contentIndex))
							{
								final EntityValue entity = changeSet.getEntity(contentIndex);
								final boolean prefers = changeSet.getOptions(contentIndex).getPreferNoContent();
								final EntitySet entitySet = entity.getEntitySet();
								final EntityType entityType = entity.getEntityType();

								final DataContext dataContext = entityContext(entitySet);

								// Prepare to integrate response values into current instance ...
								clearSystemFlags(entity, 1);

								// Only structural properties present in the returned entity
								// overwrite local values. Others keep their current values.
								if (itemContent.length() != 0)
								{
									final EntityValue returnEntity = getReturnEntity(itemContent, entitySet);

									final PropertyList structuralProperties = entityType.getStructuralProperties();
									final int propertyCount = structuralProperties.length();
									for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++)
									{
										final Property p = structuralProperties.get(propertyIndex);
										if (returnEntity.hasDataValue(p))
										{
											final DataValue value = returnEntity.getDataValue(p);
											entity.setDataValue(p, value);
										}
									}
								}
								else
								{
									if (entity.isCreated())
									{
										if (!prefers && getServiceOptions().getCreateReturnsContent())
										{
											if (getServiceOptions().getLogWarnings())
											{
												getLogger().warn("Response payload is empty for created entity in batch (" 
													+ entitySet.getName()+ ")."
													+ " As a result, any server-generated properties will not " 
													+ "be available to this client.");
											}
											// Clearing this shared service option means the
											// warning appears once. It also affects how later
											// requests on the same options treat empty create
											// responses.
											getServiceOptions().setCreateReturnsContent(false);
										}
									}
									else if (entity.isUpdated())
									{
										if (!prefers && getServiceOptions().getUpdateReturnsContent())
										{
											if (getServiceOptions().getLogWarnings())
											{
												getLogger().warn("Response payload is empty for updated entity in batch (" 
													+ entitySet.getName() + ")."
													+ " As a result, any server-generated properties will not "
													+ "be available to this client.");
											}
											// Clearing this shared service option means the
											// warning appears once. It also affects how later
											// requests on the same options treat empty update
											// responses.
											getServiceOptions().setUpdateReturnsContent(false);
										}
									}
								}

								// The HTTP response headers can contain an absolute ID and
								// relative location URI (outside the Web Service root).
								if (entity.isCreated() || entity.isUpdated())
								{
									// Only created entities take a new ID and location from the
									// response headers. Both created and updated entities then
									// record their current values as old values; deleted ones do
									// not.
									if (entity.isCreated())
									{
										applyNewEntityID(entity, headerMap.get("OData-EntityId"));
										parseNewLocation(entity, dataContext, headerMap.get("Location"));
									}
									// Successful update - entity value becomes old value.
									entity.rememberOld();
								}
								if (tracing && itemContent.length() != 0)
								{
									getLogger().trace(CharBuffer.join3(CharBuffer.join3(
										CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
										".", IntFunction.toString(contentID)), ":\n",
										atom ? 
											XmlPretty.printDocument(XmlDocument.parse(itemContent)) : 
											JsonPretty.print(JsonElement.parse(itemContent))));
								}
							}
							else if (changeSet.isAction(contentIndex))
							{
								final DataQuery action = changeSet.getAction(contentIndex);
								final EntitySet requiredSet = action.getRequiredEntitySet();
								// The response type defaults to the required entity set's type.
								// The method's return type replaces it when the action has a
								// method call.
								DataType responseType = Any_as_data_DataType.cast(requiredSet.getEntityType());
								final DataMethodCall call = action.getMethodCall();
								if (call != null)
								{
									responseType = call.getMethod().getReturnType();
								}

								final DataContext context = entityContext(requiredSet);
								final String contentType = headerMap.get("Content-Type");
								// Action responses pick Atom or JSON from their own Content-Type,
								// whereas query responses below follow the request format.
								final boolean atomResponse = contentType != null && 
									StringFunction.includes(StringFunction.toLowerCase(contentType), "application/atom+xml");
								final DataValue value = atomResponse ?
									AtomValue.parseDocument(
										getAtomValue(null, responseType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
										responseType, context) :
									JsonValue.parseDocument(
										getJsonValue(null, responseType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
										responseType, context);
								final QueryResult actionResult = new QueryResult(action, value, status);
								changeSet.addActionResult(action, actionResult);
							}
						}
						else
						{
							// Single-part HTTP result for the mutation ...
							final HttpRequest failure = new HttpRequest();
							failure.setStatus(status);
							failure.setStatusText(statusText);
							failure.setResponseText("");
							failure.setResponseText(result.getContent());
							final DataServiceException exception = errorAfterClosing(failure);
							changeSet.setError(exception);
							// The break leaves the remaining changes in this set unprocessed. The
							// error count increases once per change set, not once per change.
							batchError++;
							break;
						}
					}
				}
				else if (batch.isDataQuery(batchIndex))
				{
					final DataQuery query = batch.getDataQuery(batchIndex);
					final MimePart result = MimePart.parse(partResults.getHeaders(), partResults.getContent());
					final HttpHeaders headerMap = result.getHeaders();
					final int status = SchemaFormat.toInt(NullableString.getValue(headerMap.get("status")));
					final String statusText = NullableString.getValue(headerMap.get("statusText"));
					// Only status 200 counts as success for a query. Any other status, including
					// other 2xx codes, is reported as a failure.
					if (status == 200)
					{
						EntitySet requiredSet = query.getRequiredEntitySet();
						final EntityType entityType = requiredSet.getEntityType();
						DataType valueType = Any_as_data_DataType.cast(entityType);
						final DataPath path = query.getPropertyPath();
						// With a property path, the value type is that property's type and the
						// entity set comes from its path binding, or undefined when there is none.
						if (path != null)
						{
							final String property = path.toString();
							final Property prop = entityType.getProperty(property);
							valueType = prop.getType();
							requiredSet = Default_undefined_EntitySet.ifNull(requiredSet.getPathBindings().get(property));
						}
						else
						{
							// A singleton or a query with a key yields one value, typed by the
							// method's return type when there is a call. Otherwise the result is a
							// list of the entity type.
							if (requiredSet.isSingleton() || query.getEntityKey() != null)
							{
								final DataMethodCall call = query.getMethodCall();
								if (call != null)
								{
									valueType = call.getMethod().getReturnType();
								}
							}
							else
							{
								valueType = DataType.listOf(valueType);
							}
						}

						final DataContext context = entityContext(requiredSet);
						// Provide a type for decoding dynamic properties.
						final DataValue value = atom ?
							AtomValue.parseDocument(
								getAtomValue(null, valueType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
								valueType, context) :
							JsonValue.parseDocument(
								getJsonValue(null, valueType, result.getContent(), HttpHeaders.empty, RequestOptions.none), 
								valueType, context);
						final QueryResult queryResult = new QueryResult(query, value, status);
						batch.addQueryResult(query, queryResult);
						if (tracing) 
						{
							getLogger().trace(CharBuffer.join5(CharBuffer.join3(
									CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
									": ", IntFunction.toString(status)), 
									" ", statusText, "\n",
									atom ?
										XmlPretty.printDocument(XmlDocument.parse(result.getContent())) :
										JsonPretty.print(JsonElement.parse(result.getContent()))));
						}
					}
					else
					{
						// Single-part HTTP result for the query ...
						final HttpRequest failure = new HttpRequest();
						failure.setStatus(status);
						failure.setStatusText(statusText);
						failure.setResponseText(result.getContent());
						final DataServiceException exception = errorAfterClosing(failure);
						final QueryResult queryResult = new QueryResult(query, null, status, exception);
						batch.addQueryResult(query, queryResult);
						batchError++;
						if (tracing)
						{
							getLogger().trace(CharBuffer.join3(CharBuffer.join3(
								CharBuffer.join2("Batch response part ", IntFunction.toString(partNumber)), 
								": ", IntFunction.toString(status)), 
								" ", statusText));
						}
					}
				}
			}
			// The summary is logged only when some part failed. Since each part adds at most one
			// failure, the success count is never negative.
			if (batchError > 0 && so.getLogErrors())
			{
				final String description =
					"Online request batch: request count = " + IntFunction.toString(batchSize) + ", " +
					"failure count = " + IntFunction.toString(batchError) + ", " +
					"success count = " + IntFunction.toString(batchSize - batchError);
				getLogger().error(description);
			}
		}
		finally
		{
			// Clean up temporary canonical keys used to identify created
			// items (non-null values could persist due to premature 
			// cancellation, network error or HTTP error) ...
			for (int batchIndex = 0; batchIndex < batchSize; batchIndex++)
			{
				if (batch.isChangeSet(batchIndex))
				{
					final ChangeSet changeSet = batch.getChangeSet(batchIndex);
					final int changeCount = changeSet.size();
					for (int changeIndex = 0; changeIndex < changeCount; changeIndex++)
					{
						if (changeSet.isEntity(changeIndex))
						{
							final EntityValue entity = changeSet.getEntity(changeIndex);
							entity.set_canon(null);
						}
					}
				}
			}
			closeHttpRequest(request);
		}
	}

}
