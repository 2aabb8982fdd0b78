/*
 * Wraps request/response round trips for subclasses, adding a response cache that is shared by
 * every service and opened and closed as the user signs on and off. A request is serialized to
 * XML, and that XML serves both as the cache key and as the payload sent through the client; the
 * response XML is what gets stored. sendReq blocks and returns a Response or throws on a server
 * failure. asyncSendReq returns a cached Response at once, or returns null and later reports the
 * reply through requestHandler. Subclasses react to sign-on and sign-out by overriding the empty
 * hook methods.
 */
package com.eltevo.smartbox.service.impl;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import com.eltevo.framework.db.SimpleCacheDatabase;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.serialization.RequestSerializer;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.serialization.ResponseSerializer;
import com.eltevo.smartbox.service.ClientException;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.ServerException;
import com.eltevo.smartbox.service.ServiceContext;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.socket.SCPItem;

import java.util.concurrent.TimeoutException;

// a really simple service
public abstract class BaseService {

	private static final String BASE_CACHE_DATABASE_NAME = "Smartbox.Cache";
	/**
	 * The product is 1,800,000; it is passed as the cache timeout to every database opened here.
	 */
	private static final int BASE_CACHE_DATABASE_TIMEOUT = 30 * 60 * 1000;
	protected Context context;
	/**
	 * Shared by every service; it is non-null only between sign-on and sign-out, so calls made
	 * while signed out go uncached.
	 */
	private static SimpleCacheDatabase cacheDB;
	protected SBClient client;
	protected ServiceContext serviceContext;

	public BaseService(ServiceContext serviceContext) {
		this.context = SmartBoxApplication.getServiceApplication();
		this.client = SmartBoxApplication.getServiceApplication().getSBClient();


		this.serviceContext = serviceContext;
		// The SIGN_ON branch opens the shared cache before calling the hook, so onSignOn can
		// already hit the cache; SIGN_OUT closes it before calling onSignOut.
		serviceContext
				.addServiceContextCallback(new ServiceContext.ServiceContextCallback() {

					@Override
					public void onStatusChanged(ServiceContext.UserStatus us) {
						switch (us) {
							case SIGN_ON:
								if (cacheDB == null) {
									cacheDB = new SimpleCacheDatabase(
											BaseService.this.context,
											BASE_CACHE_DATABASE_NAME,
											BASE_CACHE_DATABASE_TIMEOUT);
								}
								BaseService.this.onSignOn();
								break;
							case SIGN_OUT:
								if (cacheDB != null) {
									cacheDB.close();
									cacheDB = null;
								}
								BaseService.this.onSignOut();
								break;
						}
					}

					@Override
					public void onLogining() throws ClientException {
						BaseService.this.logining();
					}

					@Override
					public void onStatusChangedAfter(ServiceContext.UserStatus us) {
						switch (us) {
							case SIGN_ON:
								BaseService.this.afterOnSignOn();
								break;
							case SIGN_OUT:
								BaseService.this.afterOnSignOut();
								break;
						}
					}
				});

		// Covers a service built while the user is already signed on, by opening the cache and
		// running the hook directly.
		if (serviceContext.getCurrentUserStatus() == ServiceContext.UserStatus.SIGN_ON) {
			if (cacheDB == null) {
				cacheDB = new SimpleCacheDatabase(this.context,
						BASE_CACHE_DATABASE_NAME, BASE_CACHE_DATABASE_TIMEOUT);
			}
			this.onSignOn();
		}
	}

	protected void logining() throws ClientException {
	}

	protected void onSignOn() {
	}

	protected void onSignOut() {
	}

	protected void afterOnSignOn() {
	}

	protected void afterOnSignOut() {
	}

	protected String fromRequest(Request doc) {
		return RequestSerializer.serialize(doc);
	}

	protected Response fromRespXml(String xml) {
		return xml == null ? null : ResponseSerializer.unSerialize(xml);
	}

	protected Response sendReq(Request doc) throws ServerException {
		return sendReq(doc, true);
	}

	protected Response sendReq(Request doc, boolean isCache)
			throws ServerException {
		// The serialized request is both the cache key and the payload sent, so two requests that
		// serialize alike share a cache entry.
		String key = this.fromRequest(doc);
		// Narrowed here so that later put and remove calls never touch a closed, nulled cache.
		isCache = isCache && cacheDB != null;
		String oldXml = null;
		if (isCache) {
			oldXml = cacheDB.get(key);
		}
		Response resp = null;
		// A cached failure, or an entry that will not parse, is evicted and the request then goes
		// to the network.
		if (oldXml != null) {
			try {
				resp = ResponseSerializer.unSerialize(oldXml);
				if (!(resp instanceof FailureResponse)) {
					return resp;
				} else {
					cacheDB.remove(key);
				}
			} catch (Exception e) {
				cacheDB.remove(key);
			}
		}
		// Clears any cached FailureResponse, so that the early returns below give null rather than
		// a stale failure.
		resp = null;

		String respxml = null;

		try {
			respxml = client.sendReqXml(key);
		} catch (TimeoutException e) {
			return null;
		} catch (Exception e1) {
			Log.w("SmartBoxService", "sendreqxml is error", e1);
			return resp;
		}
		if (respxml == null)
			return resp;

		try {
			resp = fromRespXml(respxml);
		} catch (Exception e) {
			return resp;
		}

		// Only server-reported failures become exceptions, and they are never cached.
		if (resp instanceof FailureResponse) {
			FailureResponse failure = (FailureResponse) resp;
			throw new ServerException(failure.getCode(), failure.getMsg());

		} else {
			if (isCache) {
				cacheDB.put(key, respxml);
			}
			return resp;
		}
	}

	/**
	 * Carries one async request's context through the client as the callback tag, so the reply can
	 * be matched to its request, binder and tag.
	 */
	private class ReqXmlandBinder {
		private String key;
		private Object binder;
		private Request request;
		private boolean isCache;
		private Object tag;
	}

	private ReqXmlandBinder CreateReqXmlandBinder(String xml, Object binder,
			Request request, Boolean isCache, Object tag) {
		ReqXmlandBinder r = new ReqXmlandBinder();
		r.binder = binder;
		r.key = xml;
		// Callers here pass a primitive boolean, so this unboxing never sees null.
		r.isCache = isCache;
		r.request = request;
		r.tag = tag;
		return r;
	}

	// 0=success, 1=failure, 2=timeout
	protected void requestHandler(Request request, Response response,
			int requestStatus, Object binder, Object tag) {
	};

	protected Response asyncSendReq(Request doc, Object binder, boolean isCache) {
		return asyncSendReq(doc, binder, isCache, null);
	}

	/**
	 * A non-null return means a cached hit and no network call; null means the result arrives
	 * later through requestHandler.
	 */
	protected Response asyncSendReq(Request doc, Object binder, boolean isCache, Object tag) {
		String key = this.fromRequest(doc);
		isCache = isCache && cacheDB != null;
		String oldXml = null;
		if (isCache) {
			oldXml = cacheDB.get(key);
		}
		Response resp = null;
		if (oldXml != null) {
			try {
				resp = ResponseSerializer.unSerialize(oldXml);
				if (resp instanceof FailureResponse) {
					resp = null;
					cacheDB.remove(key);
				}
			} catch (Exception e) {
				cacheDB.remove(key);
			}
		}

		if (resp == null) {
			// Each async send carries its own ReqXmlandBinder, so concurrent requests keep their
			// contexts apart.
			client.asyncSendReqXml(key, receiveCallback,
					CreateReqXmlandBinder(key, binder, doc, isCache, tag));
		}

		return resp;
	}

	protected Response asyncSendReq(Request doc, Object binder) {
		return asyncSendReq(doc, binder, true);
	}

	protected Response asyncSendReq(Request doc, IBinder binder, Object tag) {
		return asyncSendReq(doc, binder, true, tag);
	}

	protected void asyncSendReq(Request doc) {
		// Sent without cache or binder, but the reply still reaches requestHandler, with a null
		// binder and tag.
		asyncSendReq(doc, null, false, null);
	}

	private SBClient.ReceiveCallback receiveCallback = new SBClient.ReceiveCallback() {
		@Override
		public void onReceiveItem(SCPItem item, int arg, Object tag) {
		}

		@Override
		public void onReceiveBSX(int status, String xml, int arg, Object tag) {
			// Every tag arriving here comes from CreateReqXmlandBinder through asyncSendReq.
			ReqXmlandBinder r = (ReqXmlandBinder) tag;
			// A success reply is cached only if the request asked for caching and the cache is
			// still open. A non-success reply evicts any entry, including one the request never
			// used.
			if (status == SCPItem.HEADER_COMMAND_STATUS_SUCCESS) {
				if (r.isCache && cacheDB != null) {
					cacheDB.put(r.key, xml);
				}
			} else if (cacheDB != null) {
				cacheDB.remove(r.key);
			}

			Response doc = null;
			try {
				doc = fromRespXml(xml);
			} catch (Exception e) {
				Log.w("SmartBoxService", "xml to object error", e);
			}

			// If the reply does not parse, requestHandler reports status 1 with a null response.
			if (doc != null) {
				requestHandler(r.request,
						doc,
						status == SCPItem.HEADER_COMMAND_STATUS_SUCCESS ? 0 : 1,
						r.binder, r.tag);
			} else {
				requestHandler(r.request, null, 1, r.binder, r.tag);
			}
		}

		@Override
		public void onTimeout(int arg, Object tag) {
			ReqXmlandBinder r = (ReqXmlandBinder) tag;
			if (cacheDB != null) {
				cacheDB.remove(r.key);
			}
			// A timeout also evicts the key, then reports status 2 with a null response.
			requestHandler(r.request, null, 2, r.binder,r.tag);
		}
	};
}
