/*
 * Assembles a graph of providers and exposes four methods that pull finished objects from it. The
 * constructor fills every field in dependency order. Inputs come from the five module arguments
 * and from coreComponent. Many results are wrapped in CachingProvider, and listener bindings are
 * collected by g0_2 builders into set providers that feed the notifier providers. A few hubs
 * (registryProvider, cacheProvider, chainProvider, trackingModelProvider with loaderProvider) are
 * each reused by several bindings, and a DelegateProvider placeholder lets the driver and the
 * render providers refer to each other.
 */
package app.wiring;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.l2_2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * All state lives in public final fields that the constructor assigns exactly once; the four
 * overriding methods only read them through get().
 */
public final class AppComponent extends BaseComponent {

    public final AppModule appModule;
    public final CoreComponent coreComponent;
    /**
     * Not a constructor argument: one core.SharedModule is created per component and handed to
     * signalListenerProvider, rulesProvider and writerProvider, so all three work against the same
     * instance.
     */
    public final core.SharedModule sharedModule;

    public final Provider<RequestConfig> requestConfigProvider;
    /**
     * Raw type, so its element type is not checked by the compiler; only signalListenerProvider
     * and rulesProvider are built from it.
     */
    public final Provider baseProvider;
    public final Provider<ListenerBinding<SignalListener>> signalListenerProvider;
    public final Provider<Set<ListenerBinding<SignalListener>>> signalListenerSetProvider;
    public final Provider<SignalNotifier> signalProvider;
    /**
     * Holds the wrapped CacheProviderHolder.INSTANCE; see the constructor for the bindings that
     * read it.
     */
    public final Provider<com.google.android.gms.internal.ads.n2_2> cacheProvider;
    public final Provider<ListenerBinding<PathListener>> pathListenerProvider;
    public final Provider<ConfigAdapter> adapterProvider;
    public final Provider<ConfigRequest> requestProvider;
    public final Provider<StorageState> storageStateProvider;
    public final Provider<View> viewProvider;
    /**
     * The hub that five listener bindings and the path, policy, resolve, rule and filter sets are
     * built on.
     */
    public final Provider<com.google.android.gms.internal.ads.g2_2> registryProvider;
    public final Provider<ListenerBinding<PathListener>> registryPathListenerProvider;
    public final Provider<Set<ListenerBinding<PathListener>>> pathListenerSetProvider;
    public final Provider<PathNotifier> pathProvider;
    public final Provider<TrackingModel> trackingModelProvider;
    public final Provider<LoadModel> loaderProvider;
    public final Provider<ListenerBinding<PolicyListener>> dispatchProvider;
    public final Provider<ListenerBinding<PolicyListener>> listenerProvider;
    public final Provider<ListenerBinding<PolicyListener>> registryListenerProvider;
    public final Provider<Set<ListenerBinding<PolicyListener>>> policyListenerSetProvider;
    public final Provider<PolicyNotifier> policyProvider;
    public final Provider<ListenerBinding<ResolveListener>> tokenProvider;
    public final Provider<ListenerBinding<ResolveListener>> tokenCacheProvider;
    public final Provider<ListenerBinding<l2_2>> channelProvider;
    public final Provider<com.google.android.gms.internal.ads.u3_2> chainProvider;
    public final Provider<ListenerBinding<l2_2>> chainHolderProvider;
    public final Provider<Set<ListenerBinding<l2_2>>> chainSetProvider;
    public final Provider<FactoryNotifier> factoryProvider;
    public final Provider<ListenerBinding<ResolveListener>> factoryHolderProvider;
    public final Provider<ListenerBinding<ResolveListener>> factoryAltProvider;
    public final Provider<Set<ListenerBinding<ResolveListener>>> resolveListenerSetProvider;
    public final Provider<ResolveNotifier> resolverProvider;
    public final Provider<Tracker> trackerProvider;
    public final Provider<ListenerBinding<Tracker>> trackerHolderProvider;
    public final Provider<Set<ListenerBinding<Tracker>>> trackerSetProvider;
    public final Provider<TrackerNotifier> trackerNotifierProvider;
    public final Provider<ListenerBinding<BuildListener>> builderHolderProvider;
    public final Provider<Set<ListenerBinding<BuildListener>>> builderSetProvider;
    public final Provider<BuildNotifier> buildNotifierProvider;
    public final Provider<ListenerBinding<RuleListener>> rulesProvider;
    public final Provider<ListenerBinding<RuleListener>> registryRuleListenerProvider;
    public final Provider<Set<ListenerBinding<RuleListener>>> ruleListenerSetProvider;
    public final Provider<RuleNotifier> ruleNotifierProvider;
    public final Provider<PathSerializer> serializerProvider;
    public final Provider<ListenerBinding<core.WriteListener>> writerProvider;
    public final Provider<ListenerBinding<core.WriteListener>> writerHolderProvider;
    public final Provider<Set<ListenerBinding<core.WriteListener>>> writerSetProvider;
    public final Provider<WriteNotifier> writeNotifierProvider;
    public final Provider<Captor> captorProvider;
    public final Provider<CaptorHandler> captorHandlerProvider;
    public final Provider<ListenerBinding<com.google.android.gms.ads.c_2.a_2>> callbackProvider;
    public final Provider<Set<ListenerBinding<com.google.android.gms.ads.c_2.a_2>>> callbackSetProvider;
    public final Provider<com.google.android.gms.internal.ads.q2_2> observerHubProvider;
    public final Provider<ListenerBinding<ObserverListener>> observerHolderProvider;
    public final Provider<Set<ListenerBinding<ObserverListener>>> observerSetProvider;
    public final Provider<ObserverNotifier> observerNotifierProvider;
    public final Provider<ListenerBinding<FilterListener>> filterListenerProvider;
    public final Provider<ListenerBinding<FilterListener>> filterHolderProvider;
    public final Provider<Set<ListenerBinding<FilterListener>>> filterSetProvider;
    public final Provider<FilterNotifier> filterNotifierProvider;
    public final Provider<ListenerBinding<ValidationListener>> validatorProvider;
    public final Provider<Set<ListenerBinding<ValidationListener>>> validatorSetProvider;
    public final Provider<ValidationNotifier> validationProvider;
    /**
     * Fed to profilerProvider and to the three render TripleProviders; left unwrapped, so each
     * get() goes to ContextNameFactory.
     */
    public final Provider<String> contextNameProvider;
    public final Provider<Profiler> profilerProvider;
    public final Provider<Set<ListenerBinding<ReportListener>>> reporterSetProvider;
    public final Provider<ReportNotifier> reporterProvider;
    public final Provider<Coordinator> coordinatorProvider;

    public final Provider<Session> sessionProvider;
    public final Provider<SessionState> sessionStateProvider;
    public final Provider<SessionInfo> sessionInfoProvider;
    public final Provider<com.google.android.gms.internal.ads.x2_2> sessionStorageProvider;

    public final Provider<Parser> parserProvider;
    public final Provider<ParserConfig> parserConfigProvider;
    public final Provider<HostBundle> bundleProvider;
    public final Provider<HostChannel> hostChannelProvider;
    public final Provider<ViewBuilder> viewBuilderProvider;
    public final Provider<ViewBuilderState> builderStateProvider;

    public final Provider<ParserPipeline> parserPipelineProvider;
    /**
     * Typed as Provider<Driver> but holds a DelegateProvider whose target is set only by the
     * constructor's last statement.
     */
    public final Provider<Driver> driverProvider;
    public final Provider<RenderBuilder> renderBuilderProvider;
    public final Provider<RenderStep> renderStepProvider;
    public final Provider<RenderPass> renderPassProvider;
    public final Provider<RenderHelper> renderHelperProvider;
    public final Provider<RenderContext> renderContextProvider;
    public final Provider<LayoutSpec> layoutProvider;

    /**
     * The app argument supplies the request-config, adapter, request and context-name factories;
     * activity supplies the view, captor and layout; host supplies session, parser, bundle,
     * channel and callback inputs. Each statement builds a provider only from providers assigned
     * above it, so a statement can move up only as far as its inputs allow. driverProvider is the
     * exception.
     */
    public AppComponent(AppModule appModule, CoreComponent coreComponent, AppConfigModule app, ActivityModule activity, HostModule host) {
        this.appModule = appModule;
        this.coreComponent = coreComponent;
        this.sharedModule = new core.SharedModule(1);

        // Left unwrapped, so each get() reaches RequestConfigFactory directly; it is an input to
        // eleven later providers, from baseProvider down to parserConfigProvider.
        this.requestConfigProvider = new RequestConfigFactory(app);
        // coreComponent exposes two context providers: applicationContextProvider feeds only
        // baseProvider and the session storage provider, while every other context input below
        // uses appContextProvider.
        Provider<Context> applicationContext = coreComponent.applicationContextProvider;
        Provider<DeviceInfo> deviceInfo = appModule.deviceInfoProvider;
        Provider baseSource = new factories.TripleProvider(applicationContext, this.requestConfigProvider, deviceInfo, 18);
        // The instanceof test wraps a source in CachingProvider only when it is not one already,
        // so nothing is wrapped twice; every wrapped binding below repeats this same test.
        this.baseProvider = (baseSource instanceof CachingProvider) ? baseSource : new CachingProvider(baseSource);

        Provider signalListenerSource = new ModuleProvider(this.sharedModule, this.baseProvider);
        // Shares sharedModule and baseProvider with rulesProvider; it is the only local entry in
        // the signal set built next.
        this.signalListenerProvider = (signalListenerSource instanceof CachingProvider) ? signalListenerSource : new CachingProvider(signalListenerSource);

        // The signal set draws on coreComponent's two signal sets plus the local binding above,
        // and must be complete before signalProvider is built on it.
        com.google.android.gms.internal.ads.g0_2 signalBuilder = new com.google.android.gms.internal.ads.g0_2(1, 2);
        signalBuilder.k(coreComponent.signalListenerSet);
        signalBuilder.k(coreComponent.signalListenerSet2);
        ((List) signalBuilder.p).add(this.signalListenerProvider);
        this.signalListenerSetProvider = signalBuilder.n();

        Provider signalSource = new SingleSourceProvider(this.signalListenerSetProvider, 4);
        // Read by currentSignal() and passed to coordinatorProvider, so both see the one wrapped
        // instance.
        this.signalProvider = (signalSource instanceof CachingProvider) ? signalSource : new CachingProvider(signalSource);

        Provider cacheSource = CacheProviderHolder.INSTANCE;
        // The source is a static INSTANCE, but the wrapper made here belongs to this component
        // unless INSTANCE is already a CachingProvider. The result feeds eight later providers:
        // the path, policy, token-cache, channel, builder, writer and filter bindings and the
        // coordinator.
        this.cacheProvider = (cacheSource instanceof CachingProvider) ? cacheSource : new CachingProvider(cacheSource);
        Provider<com.google.android.gms.internal.ads.n2_2> cache = this.cacheProvider;

        Provider builderSource = new BinaryProvider(this.cacheProvider, appModule.executorProvider, 4);
        // This binding is later held in the local builder and added to the path set; every binding
        // built on cacheProvider pairs it with appModule.executorProvider, never with
        // inlineExecutor.
        this.pathListenerProvider = (builderSource instanceof CachingProvider) ? builderSource : new CachingProvider(builderSource);

        // Neither factory is wrapped; adapterProvider feeds the registry, tracking, load and
        // coordinator providers, and requestProvider feeds storage state and the profiler.
        this.adapterProvider = new ConfigAdapterFactory(app);
        this.requestProvider = new ConfigRequestFactory(app);

        Provider<TaskScheduler> taskScheduler = appModule.taskSchedulerProvider;
        Provider<Clock> clock = appModule.clockProvider;
        Provider<ConfigAdapter> adapter = this.adapterProvider;
        Provider<ListenerBinding<PathListener>> builder = this.pathListenerProvider;
        Provider storageSource = new QuadProvider(taskScheduler, clock, this.requestConfigProvider, this.requestProvider, 28);
        // Must be assigned before registryProvider, which takes it as an input.
        this.storageStateProvider = (storageSource instanceof CachingProvider) ? storageSource : new CachingProvider(storageSource);

        // The double cast through raw Provider skips generic checking, so a wrong element type
        // would surface only as a ClassCastException where the value is used; the same
        // ModuleFieldProvider class later serves the host channel from the host module.
        this.viewProvider = (Provider<View>) (Provider) new factories.ModuleFieldProvider(activity);

        Provider<Context> context = coreComponent.appContextProvider;
        // One object reused for every inlineExecutor argument below; bindings on registryProvider,
        // chainProvider, factoryProvider, trackerProvider and the tracking and load models take it
        // in place of appModule.executorProvider.
        InlineExecutorProvider inlineExecutor = ExecutorHolder.INSTANCE;
        Provider<Executor> registryExecutor = appModule.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = appModule.scheduledExecutorProvider;
        Provider<SchedulerService> schedulerService = coreComponent.schedulerServiceProvider;
        Provider<EventObserver> eventObserver = appModule.eventObserverProvider;
        Provider<RequestHandler> requestHandler = coreComponent.requestHandlerProvider;
        Provider<core.EventSink> eventSink = appModule.eventSinkProvider;
        Provider<RequestConfig> requestConfig = this.requestConfigProvider;
        // The registry needs storageStateProvider and viewProvider, so it must stay after both. Five
        // later bindings are built on this one registry provider.
        Provider registrySource = new RegistryFactory(context, inlineExecutor, registryExecutor, scheduledExecutor, adapter, this.requestConfigProvider, schedulerService, this.storageStateProvider, this.viewProvider, eventObserver, requestHandler, eventSink, 0);
        this.registryProvider = (registrySource instanceof CachingProvider) ? registrySource : new CachingProvider(registrySource);

        // Left unwrapped; it and the cache-based binding are the two local entries of the path
        // set, so that set depends on both the registry and the cache.
        this.registryPathListenerProvider = (Provider<ListenerBinding<PathListener>>) (Provider) new DualProvider(this.registryProvider, inlineExecutor, 3);

        // The path set combines one single coreComponent listener, two coreComponent sets and the
        // two local bindings.
        com.google.android.gms.internal.ads.g0_2 pathBuilder = new com.google.android.gms.internal.ads.g0_2(3, 2);
        pathBuilder.f(coreComponent.pathListener);
        pathBuilder.k(coreComponent.pathListenerSet);
        pathBuilder.k(coreComponent.pathListenerSet2);
        ((List) pathBuilder.p).add(builder);
        ((List) pathBuilder.p).add(this.registryPathListenerProvider);
        this.pathListenerSetProvider = pathBuilder.n();

        Provider pathSource = new WrappedSourceProvider(this.pathListenerSetProvider, 8);
        // Read by buildSnapshot, buildSnapshotAlt and serializerProvider.
        this.pathProvider = (pathSource instanceof CachingProvider) ? pathSource : new CachingProvider(pathSource);

        Provider<Context> trackingContext = coreComponent.appContextProvider;
        Provider<SchedulerConfig> schedulerConfig = appModule.schedulerConfigProvider;
        Provider<AdStorage> adStorage = appModule.adStorageProvider;
        Provider<TaskScheduler> trackingScheduler = appModule.taskSchedulerProvider;
        Provider trackingSource = new TrackingModelFactory(trackingContext, schedulerConfig, adStorage, adapter, requestConfig, trackingScheduler, 1);
        // Together with loaderProvider this is the input pair for four TripleProviders: dispatch,
        // token, observer holder and validator, which differ only in their final argument.
        this.trackingModelProvider = (trackingSource instanceof CachingProvider) ? trackingSource : new CachingProvider(trackingSource);

        Provider<Context> loadContext = coreComponent.appContextProvider;
        Provider<SchedulerConfig> loadSchedulerConfig = appModule.schedulerConfigProvider;
        Provider<TaskScheduler> loadScheduler = appModule.taskSchedulerProvider;
        Provider<TaskHandler> taskHandler = appModule.taskHandlerProvider;
        Provider<String> name = coreComponent.nameProvider;
        Provider loadSource = new LoadModelFactory(loadContext, loadSchedulerConfig, adapter, requestConfig, loadScheduler, taskHandler, name, 2);
        this.loaderProvider = (loadSource instanceof CachingProvider) ? loadSource : new CachingProvider(loadSource);

        Provider dispatchSource = new factories.TripleProvider(this.trackingModelProvider, inlineExecutor, this.loaderProvider, 15);
        // Goes into the policy set; its inputs are shared with tokenProvider,
        // observerHolderProvider and validatorProvider.
        this.dispatchProvider = (dispatchSource instanceof CachingProvider) ? dispatchSource : new CachingProvider(dispatchSource);

        Provider listenerSource = new DualProvider(cache, appModule.executorProvider, 4);
        // The cache-based entry of the policy set, built with appModule.executorProvider.
        this.listenerProvider = (listenerSource instanceof CachingProvider) ? listenerSource : new CachingProvider(listenerSource);

        // Unwrapped registry entry of the policy set, cast through raw Provider like the other
        // registry bindings.
        this.registryListenerProvider = (Provider<ListenerBinding<PolicyListener>>) (Provider) new TwinProvider(this.registryProvider, inlineExecutor, 2);

        // The policy set takes two single coreComponent listeners, two coreComponent sets and
        // three local bindings (dispatch, cache-based and registry-based), so all three must be
        // assigned before it.
        com.google.android.gms.internal.ads.g0_2 policyBuilder = new com.google.android.gms.internal.ads.g0_2(5, 2);
        policyBuilder.f(coreComponent.policyListener);
        policyBuilder.f(coreComponent.policyListener2);
        policyBuilder.k(coreComponent.policyListenerSet);
        policyBuilder.k(coreComponent.policyListenerSet2);
        ((List) policyBuilder.p).add(this.dispatchProvider);
        ((List) policyBuilder.p).add(this.listenerProvider);
        ((List) policyBuilder.p).add(this.registryListenerProvider);
        this.policyListenerSetProvider = policyBuilder.n();

        Provider policySource = new WrappedSourceProvider(this.policyListenerSetProvider, 7);
        // Consumed by both snapshot methods and by sessionStorageProvider.
        this.policyProvider = (policySource instanceof CachingProvider) ? policySource : new CachingProvider(policySource);

        // Same inputs as dispatchProvider, the policy binding above, with final argument 16.
        Provider tokenSource = new factories.TripleProvider(this.trackingModelProvider, inlineExecutor, this.loaderProvider, 16);
        this.tokenProvider = (tokenSource instanceof CachingProvider) ? tokenSource : new CachingProvider(tokenSource);

        Provider tokenCacheSource = new TwinProvider(cache, appModule.executorProvider, 4);
        // tokenCacheProvider and channelProvider below are both TwinProvider on the cache and
        // executor, differing only in the final argument; the first joins the resolve set, the
        // second the chain set.
        this.tokenCacheProvider = (tokenCacheSource instanceof CachingProvider) ? tokenCacheSource : new CachingProvider(tokenCacheSource);

        Provider channelSource = new TwinProvider(cache, appModule.executorProvider, 5);
        this.channelProvider = (channelSource instanceof CachingProvider) ? channelSource : new CachingProvider(channelSource);

        Provider chainSource = ChainProviderHolder.INSTANCE;
        // Also passed directly to DriverFactory, besides feeding chainHolderProvider.
        this.chainProvider = (chainSource instanceof CachingProvider) ? chainSource : new CachingProvider(chainSource);

        this.chainHolderProvider = (Provider<ListenerBinding<l2_2>>) (Provider) new BinaryProvider(this.chainProvider, inlineExecutor, 8);

        // The chain set holds one coreComponent set plus channelProvider and chainHolderProvider.
        com.google.android.gms.internal.ads.g0_2 chainBuilder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        chainBuilder.k(coreComponent.channelListenerSet);
        ((List) chainBuilder.p).add(this.channelProvider);
        ((List) chainBuilder.p).add(this.chainHolderProvider);
        this.chainSetProvider = chainBuilder.n();

        // The factory notifier is built from the chain set, so it must follow chainSetProvider.
        Provider factorySource = new CombinedProvider(this.chainSetProvider, requestConfig, 3);
        this.factoryProvider = (factorySource instanceof CachingProvider) ? factorySource : new CachingProvider(factorySource);

        this.factoryHolderProvider = (Provider<ListenerBinding<ResolveListener>>) (Provider) new DualProvider(this.factoryProvider, inlineExecutor, 2);
        // The registry-based resolve entry, built with CombinedProvider rather than the Dual, Twin
        // or Binary classes used for the other registry bindings.
        this.factoryAltProvider = (Provider<ListenerBinding<ResolveListener>>) (Provider) new CombinedProvider(this.registryProvider, inlineExecutor, 1);

        // The resolve set takes two single and two set entries from coreComponent plus four local
        // bindings (token, token cache, factory holder, factory alternative), so factoryProvider
        // and registryProvider must both be ready first.
        com.google.android.gms.internal.ads.g0_2 resolveListenersBuilder = new com.google.android.gms.internal.ads.g0_2(6, 2);
        resolveListenersBuilder.f(this.coreComponent.resolveListener);
        resolveListenersBuilder.f(this.coreComponent.resolveListener2);
        resolveListenersBuilder.k(this.coreComponent.resolveListenerSet);
        resolveListenersBuilder.k(this.coreComponent.resolveListenerSet2);
        ((List) resolveListenersBuilder.p).add(this.tokenProvider);
        ((List) resolveListenersBuilder.p).add(this.tokenCacheProvider);
        ((List) resolveListenersBuilder.p).add(this.factoryHolderProvider);
        ((List) resolveListenersBuilder.p).add(this.factoryAltProvider);
        this.resolveListenerSetProvider = resolveListenersBuilder.n();

        Provider resolverSource = new IndexedProvider(this.resolveListenerSetProvider, 6);
        // Read by both snapshot methods and by sessionStorageProvider.
        this.resolverProvider = (resolverSource instanceof CachingProvider) ? resolverSource : new CachingProvider(resolverSource);

        Provider<Clock> trackerClock = this.appModule.clockProvider;
        Provider trackerSource = new BinaryProvider(this.requestConfigProvider, trackerClock, 6);
        // Built from request config and the clock; its unwrapped holder binding is the only local
        // entry of the tracker set.
        this.trackerProvider = (trackerSource instanceof CachingProvider) ? trackerSource : new CachingProvider(trackerSource);

        this.trackerHolderProvider = new CombinedProvider(this.trackerProvider, inlineExecutor, 0);

        com.google.android.gms.internal.ads.g0_2 trackerListenersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        trackerListenersBuilder.k(this.coreComponent.trackerListenerSet);
        ((List) trackerListenersBuilder.p).add(this.trackerHolderProvider);
        this.trackerSetProvider = trackerListenersBuilder.n();

        Provider trackerNotifierSource = new SingleSourceProvider(this.trackerSetProvider, 8);
        this.trackerNotifierProvider = (trackerNotifierSource instanceof CachingProvider) ? trackerNotifierSource : new CachingProvider(trackerNotifierSource);

        // Another cache-based binding; it is the only local entry of the builder set built next.
        Provider builderHolderSource = new DualProvider(cache, this.appModule.executorProvider, 6);
        this.builderHolderProvider = (builderHolderSource instanceof CachingProvider) ? builderHolderSource : new CachingProvider(builderHolderSource);

        com.google.android.gms.internal.ads.g0_2 buildListenersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        buildListenersBuilder.k(this.coreComponent.buildListenerSet);
        ((List) buildListenersBuilder.p).add(this.builderHolderProvider);
        this.builderSetProvider = buildListenersBuilder.n();

        Provider mapperSource = new IndexedProvider(this.builderSetProvider, 11);
        // Read by both snapshot methods and by sessionStorageProvider.
        this.buildNotifierProvider = (mapperSource instanceof CachingProvider) ? mapperSource : new CachingProvider(mapperSource);

        // This shares sharedModule and baseProvider with signalListenerProvider.
        Provider rulesSource = new ModuleBoundProvider(this.sharedModule, this.baseProvider, 1);
        this.rulesProvider = (rulesSource instanceof CachingProvider) ? rulesSource : new CachingProvider(rulesSource);

        // Unwrapped registry entry of the rule set.
        this.registryRuleListenerProvider = (Provider<ListenerBinding<RuleListener>>) (Provider) new TwinProvider(this.registryProvider, inlineExecutor, 3);

        // The rule set has the largest input list here: four single coreComponent listeners, three
        // coreComponent sets, rulesProvider and the registry binding above.
        com.google.android.gms.internal.ads.g0_2 ruleListenersBuilder = new com.google.android.gms.internal.ads.g0_2(6, 3);
        ruleListenersBuilder.f(this.coreComponent.ruleListener);
        ruleListenersBuilder.f(this.coreComponent.ruleListener2);
        ruleListenersBuilder.f(this.coreComponent.ruleListener3);
        ruleListenersBuilder.k(this.coreComponent.ruleListenerSet);
        ruleListenersBuilder.k(this.coreComponent.ruleListenerSet2);
        ruleListenersBuilder.k(this.coreComponent.ruleListenerSet3);
        ruleListenersBuilder.f(this.coreComponent.ruleListener4);
        ((List) ruleListenersBuilder.p).add(this.rulesProvider);
        ((List) ruleListenersBuilder.p).add(this.registryRuleListenerProvider);
        this.ruleListenerSetProvider = ruleListenersBuilder.n();

        Provider formatterSource = new IndexedProvider(this.ruleListenerSetProvider, 7);
        // Feeds coordinatorProvider and both snapshot methods.
        this.ruleNotifierProvider = (formatterSource instanceof CachingProvider) ? formatterSource : new CachingProvider(formatterSource);

        // The serializer is derived from the path notifier, so it must follow pathProvider.
        Provider serializerSource = new IndexedProvider(this.pathProvider, 5);
        this.serializerProvider = (serializerSource instanceof CachingProvider) ? serializerSource : new CachingProvider(serializerSource);

        // This is left unwrapped. It reuses the same sharedModule instance.
        this.writerProvider = new ModuleBoundProvider(this.sharedModule, this.serializerProvider, 0);

        Provider writerHolderSource = new BinaryProvider(this.cacheProvider, this.appModule.executorProvider, 5);
        // The cache-based entry of the writer set, alongside the unwrapped writerProvider.
        this.writerHolderProvider = (writerHolderSource instanceof CachingProvider) ? writerHolderSource : new CachingProvider(writerHolderSource);

        com.google.android.gms.internal.ads.g0_2 writersBuilder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        writersBuilder.k(this.coreComponent.writeListenerSet);
        ((List) writersBuilder.p).add(this.writerProvider);
        ((List) writersBuilder.p).add(this.writerHolderProvider);
        this.writerSetProvider = writersBuilder.n();

        Provider readerSource = new SingleSourceProvider(this.writerSetProvider, 5);
        // Read only by the two snapshot methods.
        this.writeNotifierProvider = (readerSource instanceof CachingProvider) ? readerSource : new CachingProvider(readerSource);

        // Left unwrapped, so every get() goes to CaptorFactory; it is an input to the captor
        // handler, view builder, parser pipeline, the render providers and the driver.
        this.captorProvider = new CaptorFactory(activity);
        this.captorHandlerProvider = new CaptorHandlerFactory(this.captorProvider);
        // Depends on host, the captor handler and appModule.executorProvider, and is the only
        // local entry of the callback set.
        this.callbackProvider = new CallbackFactory(host, this.captorHandlerProvider, this.appModule.executorProvider);

        com.google.android.gms.internal.ads.g0_2 callbackBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        callbackBuilder.k(this.coreComponent.callbackListenerSet);
        ((List) callbackBuilder.p).add(this.callbackProvider);
        this.callbackSetProvider = callbackBuilder.n();

        Provider observerHubSource = new ObserverHubFactory(this.callbackSetProvider);
        // Built from the callback set, so that set must be complete first; read by both snapshot
        // methods.
        this.observerHubProvider = (observerHubSource instanceof CachingProvider) ? observerHubSource : new CachingProvider(observerHubSource);

        Provider observerHolderSource = new factories.TripleProvider(this.trackingModelProvider, inlineExecutor, this.loaderProvider, 14);
        // Same three inputs as dispatchProvider, tokenProvider and validatorProvider, with its own
        // final argument.
        this.observerHolderProvider = (observerHolderSource instanceof CachingProvider) ? observerHolderSource : new CachingProvider(observerHolderSource);

        // Unlike most sets here, the observer set has no coreComponent entries; it holds only the
        // binding above.
        com.google.android.gms.internal.ads.g0_2 observersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 0);
        ((List) observersBuilder.p).add(this.observerHolderProvider);
        this.observerSetProvider = observersBuilder.n();

        Provider filterSource = new SingleSourceProvider(this.observerSetProvider, 6);
        // Read by both snapshot methods.
        this.observerNotifierProvider = (filterSource instanceof CachingProvider) ? filterSource : new CachingProvider(filterSource);

        Provider filterListenerSource = new CombinedProvider(this.cacheProvider, this.appModule.executorProvider, 2);
        this.filterListenerProvider = (filterListenerSource instanceof CachingProvider) ? filterListenerSource : new CachingProvider(filterListenerSource);

        // Registry-based entry of the filter set, paired with the cache-based
        // filterListenerProvider.
        this.filterHolderProvider = (Provider<ListenerBinding<FilterListener>>) (Provider) new BinaryProvider(this.registryProvider, inlineExecutor, 3);

        com.google.android.gms.internal.ads.g0_2 filterListenersBuilder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        filterListenersBuilder.k(this.coreComponent.filterListenerSet);
        ((List) filterListenersBuilder.p).add(this.filterListenerProvider);
        ((List) filterListenersBuilder.p).add(this.filterHolderProvider);
        this.filterSetProvider = filterListenersBuilder.n();

        // Left unwrapped; its only consumer is validationProvider below.
        this.filterNotifierProvider = new FilterNotifierFactory(this.filterSetProvider);

        Provider validatorSource = new factories.TripleProvider(this.trackingModelProvider, inlineExecutor, this.loaderProvider, 13);
        this.validatorProvider = (validatorSource instanceof CachingProvider) ? validatorSource : new CachingProvider(validatorSource);

        // Like the observer set, this set holds only the local validator binding and nothing from
        // coreComponent.
        com.google.android.gms.internal.ads.g0_2 adaptersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 0);
        ((List) adaptersBuilder.p).add(this.validatorProvider);
        this.validatorSetProvider = adaptersBuilder.n();

        Provider<ScheduledExecutorService> validationExecutor = this.appModule.scheduledExecutorProvider;
        // Validation takes filterNotifierProvider and the validator set. Both must be
        // assigned first.
        Provider validationSource = new QuadProvider(this.filterNotifierProvider, this.validatorSetProvider, inlineExecutor, validationExecutor, 5);
        // Read by both snapshot methods; it combines the filter notifier, the validator set and
        // both executors.
        this.validationProvider = (validationSource instanceof CachingProvider) ? validationSource : new CachingProvider(validationSource);

        this.contextNameProvider = new ContextNameFactory(app);
        Provider<TimingTracker> timingTracker = this.coreComponent.timingTrackerProvider;
        // Unwrapped; built from request config, context name, the core timing tracker and
        // requestProvider, and consumed by coordinatorProvider.
        this.profilerProvider = new ProfilerFactory(this.requestConfigProvider, this.contextNameProvider, timingTracker, this.requestProvider);

        // The reporter set is built only from coreComponent entries, one set and one single
        // listener, with no local binding.
        com.google.android.gms.internal.ads.g0_2 reportersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        reportersBuilder.k(this.coreComponent.reportListenerSet);
        reportersBuilder.f(this.coreComponent.reportListener);
        this.reporterSetProvider = reportersBuilder.n();

        this.reporterProvider = new ReportNotifierFactory(this.reporterSetProvider);

        Provider<CoordinatorConfig> coordinatorConfig = this.coreComponent.coordinatorConfigProvider;
        // Must follow signalProvider, ruleNotifierProvider, profilerProvider and reporterProvider,
        // all of which it takes; DriverFactory later takes this coordinator.
        this.coordinatorProvider = new CoordinatorFactory(this.adapterProvider, this.requestConfigProvider, this.signalProvider, this.ruleNotifierProvider, coordinatorConfig, this.profilerProvider, this.cacheProvider, this.reporterProvider);

        // Session, state and info come straight from the host module, unwrapped, and are passed
        // only to the session storage provider.
        this.sessionProvider = new SessionFactory(host);
        this.sessionStateProvider = new SessionStateFactory(host);
        this.sessionInfoProvider = new SessionInfoFactory(host);

        Provider<Context> storageContext = this.coreComponent.applicationContextProvider;
        Provider<RequirementChecker> requirementChecker = this.appModule.requirementCheckerProvider;
        Provider<StorageService> storageService = this.coreComponent.storageServiceProvider;
        // Takes ten providers plus a final int, so it must follow resolverProvider, policyProvider
        // and buildNotifierProvider; parserProvider is the only binding built from the result.
        Provider sessionStorageSource = new factories.MultiProvider(this.sessionProvider, this.sessionStateProvider, this.sessionInfoProvider, this.resolverProvider, this.policyProvider, this.buildNotifierProvider, storageContext, this.requestConfigProvider, requirementChecker, storageService, 1);
        this.sessionStorageProvider = (sessionStorageSource instanceof CachingProvider) ? sessionStorageSource : new CachingProvider(sessionStorageSource);

        this.parserProvider = (Provider<Parser>) (Provider) new ParserFactory(host, this.sessionStorageProvider);

        // Consumed by parserPipelineProvider and DriverFactory.
        Provider parserConfigSource = new IndexedProvider(this.requestConfigProvider, 15);
        this.parserConfigProvider = (parserConfigSource instanceof CachingProvider) ? parserConfigSource : new CachingProvider(parserConfigSource);

        this.bundleProvider = (Provider<HostBundle>) (Provider) new factories.HostFieldProvider(host);
        // Same ModuleFieldProvider class as viewProvider, here reading from host instead of
        // activity; bundleProvider uses HostFieldProvider on host.
        this.hostChannelProvider = (Provider<HostChannel>) (Provider) new factories.ModuleFieldProvider(host);
        this.viewBuilderProvider = new ViewBuilderFactory(this.captorProvider);

        Provider builderStateSource = new WrappedSourceProvider(this.viewBuilderProvider, 12);
        // Wraps the captor-based view builder; the parser pipeline and the driver both take this
        // wrapped form, not viewBuilderProvider.
        this.builderStateProvider = (builderStateSource instanceof CachingProvider) ? builderStateSource : new CachingProvider(builderStateSource);

        Provider<runtime.RuntimeInfo> runtimeInfo = this.coreComponent.runtimeInfoProvider;
        Provider<StorageService> pipelineStorage = this.coreComponent.storageServiceProvider;
        Provider<Executor> pipelineExecutor = this.appModule.executorProvider;
        // Unwrapped; inlineExecutor is cast to raw Provider because its declared type is
        // InlineExecutorProvider. It must follow parserConfigProvider and builderStateProvider.
        this.parserPipelineProvider = new ParserPipelineFactory(runtimeInfo, pipelineStorage, this.parserConfigProvider, this.captorProvider, this.bundleProvider, this.hostChannelProvider, pipelineExecutor, (Provider) inlineExecutor, this.builderStateProvider);

        // The driver is bound last because the providers below depend on it.
        this.driverProvider = new DelegateProvider<>();

        // The three render TripleProviders share contextName, driver and captor inputs and differ
        // only in the final argument; they receive driverProvider while its target is still unset.
        Provider renderBuilderSource = new factories.TripleProvider(this.contextNameProvider, this.driverProvider, this.captorProvider, 23);
        this.renderBuilderProvider = (renderBuilderSource instanceof CachingProvider) ? renderBuilderSource : new CachingProvider(renderBuilderSource);

        Provider renderStepSource = new factories.TripleProvider(this.contextNameProvider, this.driverProvider, this.captorProvider, 22);
        this.renderStepProvider = (renderStepSource instanceof CachingProvider) ? renderStepSource : new CachingProvider(renderStepSource);

        Provider renderPassSource = new factories.TripleProvider(this.contextNameProvider, this.driverProvider, this.captorProvider, 24);
        this.renderPassProvider = (renderPassSource instanceof CachingProvider) ? renderPassSource : new CachingProvider(renderPassSource);

        Provider renderHelperSource = new CombinedProvider(this.driverProvider, this.captorProvider, 6);
        this.renderHelperProvider = (renderHelperSource instanceof CachingProvider) ? renderHelperSource : new CachingProvider(renderHelperSource);

        Provider<Context> renderContext = this.coreComponent.appContextProvider;
        // Takes both the parser pipeline and the still-unset driverProvider, so it must follow the
        // pipeline.
        Provider renderContextSource = new QuadProvider(renderContext, this.captorProvider, this.parserPipelineProvider, this.driverProvider, 9);
        this.renderContextProvider = (renderContextSource instanceof CachingProvider) ? renderContextSource : new CachingProvider(renderContextSource);

        Provider<Context> layoutContext = this.coreComponent.appContextProvider;
        Provider<StorageService> layoutStorage = this.coreComponent.storageServiceProvider;
        // The same unwrapped factory object is stored in layoutProvider and passed to
        // DriverFactory directly.
        LayoutSpecFactory layoutFactory = new LayoutSpecFactory(activity, layoutContext, layoutStorage);
        this.layoutProvider = layoutFactory;

        Provider<Executor> driverExecutor = this.appModule.executorProvider;
        Provider<HostConfig> hostConfig = this.coreComponent.hostConfigProvider;
        Provider<EventObserver> driverObserver = this.appModule.eventObserverProvider;
        Provider<RequirementChecker> driverRequirementChecker = this.appModule.requirementCheckerProvider;
        Provider<Context> driverContext = this.coreComponent.appContextProvider;
        Provider<AdEnvironment> adEnvironment = this.appModule.adEnvironmentProvider;
        // DriverFactory takes nineteen inputs, five of which (render builder, step, pass, helper
        // and context) were themselves built from driverProvider; this cycle can only be assembled
        // because driverProvider was created empty and is filled in next.
        Provider driverSource = new DriverFactory(this.coordinatorProvider, driverExecutor, this.captorProvider, this.parserProvider, this.parserPipelineProvider, this.parserConfigProvider, hostConfig, this.renderBuilderProvider, this.renderStepProvider, this.renderPassProvider, this.renderHelperProvider, this.renderContextProvider, layoutFactory, driverObserver, driverRequirementChecker, driverContext, this.builderStateProvider, this.chainProvider, adEnvironment);
        // The last statement of the constructor; registryState and every render provider reach the
        // driver through driverProvider, and they depend on this assignment having run.
        DelegateProvider.setDelegate(this.driverProvider, (driverSource instanceof CachingProvider) ? driverSource : new CachingProvider(driverSource));
    }

    /**
     * Calls get() on ten providers, evaluated left to right in argument order: nine wrapped fields
     * of this class and coreComponent.snapshotExtraProvider.
     */
    @Override
    public final Snapshot buildSnapshot() {
        return new Snapshot(this.policyProvider.get(), this.buildNotifierProvider.get(), this.resolverProvider.get(), this.pathProvider.get(), this.ruleNotifierProvider.get(), this.coreComponent.snapshotExtraProvider.get(), this.writeNotifierProvider.get(), this.observerHubProvider.get(), this.observerNotifierProvider.get(), this.validationProvider.get());
    }

    /**
     * Takes the same ten values in the same order as buildSnapshot and differs only in the class
     * it builds.
     */
    @Override
    public final AlternateSnapshot buildSnapshotAlt() {
        return new AlternateSnapshot(this.policyProvider.get(), this.buildNotifierProvider.get(), this.resolverProvider.get(), this.pathProvider.get(), this.ruleNotifierProvider.get(), this.coreComponent.snapshotExtraProvider.get(), this.writeNotifierProvider.get(), this.observerHubProvider.get(), this.observerNotifierProvider.get(), this.validationProvider.get());
    }

    @Override
    public final SignalNotifier currentSignal() {
        return this.signalProvider.get();
    }

    @Override
    public final Driver registryState() {
        // Despite its name, returns the driver through the DelegateProvider filled in at the end
        // of the constructor.
        return this.driverProvider.get();
    }
}
