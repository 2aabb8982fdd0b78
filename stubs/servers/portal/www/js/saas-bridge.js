// How the portal's pages call the app. The app registers the object SaasBridge in its web views:
// SaasBridge.exec(service, action, callbackId, argsJson) runs a native action, and the app hands
// each result back by calling saasCallback(callbackId, result, isDestroyCallback), result being
// {flag: 1, data: ...} or {flag: 0, message: ..., code: ...}.
(function () {
  var callbacks = {};
  var next = 0;
  window.saas = {
    call: function (service, action, args, callback) {
      var id = 'cb' + (++next);
      if (callback) {
        callbacks[id] = callback;
      }
      SaasBridge.exec(service, action, id, JSON.stringify(args || {}));
      return id;
    }
  };
  window.saasCallback = function (id, result, isDestroyCallback) {
    var callback = callbacks[id];
    if (isDestroyCallback) {
      delete callbacks[id];
    }
    if (callback) {
      callback(result);
    }
  };
})();
