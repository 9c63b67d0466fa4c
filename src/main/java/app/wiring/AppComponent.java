package app.wiring;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.l2_2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Wires every binding of this component from the app, core, config, activity and host modules. All
 * fields are final and each is assigned exactly once in the constructor. Every provider must exist
 * before the line that passes it on.
 */
public final class AppComponent extends BaseComponent {

    public final AppModule appModule;
    public final CoreComponent coreComponent;
    public final core.SharedModule singletonGuard;

    public final Provider<RequestConfig> cacheProvider2;
    public final Provider baseProvider;
    public final Provider<ListenerBinding<SignalListener>> signalListenerProvider;
    public final Provider<Set<ListenerBinding<SignalListener>>> signalListenerSetProvider;
    public final Provider<SignalNotifier> signalProvider;
    public final Provider<com.google.android.gms.internal.ads.n2_2> cacheProvider;
    public final Provider<ListenerBinding<PathListener>> builderProvider2;
    public final Provider<ConfigAdapter> adapterProvider;
    public final Provider<ConfigRequest> requestProvider;
    public final Provider<StorageState> storageProvider3;
    public final Provider<View> viewProvider;
    public final Provider<com.google.android.gms.internal.ads.g2_2> registryProvider;
    public final Provider<ListenerBinding<PathListener>> registryBuilderProvider;
    public final Provider<Set<ListenerBinding<PathListener>>> pathListenerSetProvider;
    public final Provider<PathNotifier> pathProvider;
    public final Provider<TrackingModel> schedulerProvider3;
    public final Provider<LoadModel> loaderProvider;
    public final Provider<ListenerBinding<PolicyListener>> dispatchProvider;
    public final Provider<ListenerBinding<PolicyListener>> listenerProvider;
    public final Provider<ListenerBinding<PolicyListener>> registryListenerProvider;
    public final Provider<Set<ListenerBinding<PolicyListener>>> dispatchSetProvider;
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
    public final Provider<Set<ListenerBinding<ResolveListener>>> factorySetProvider;
    public final Provider<ResolveNotifier> resolverProvider;
    public final Provider<Tracker> trackerProvider;
    public final Provider<ListenerBinding<Tracker>> trackerHolderProvider;
    public final Provider<Set<ListenerBinding<Tracker>>> trackerSetProvider;
    public final Provider<TrackerNotifier> builderProvider;
    public final Provider<ListenerBinding<BuildListener>> builderHolderProvider;
    public final Provider<Set<ListenerBinding<BuildListener>>> builderSetProvider;
    public final Provider<BuildNotifier> mapperProvider;
    public final Provider<ListenerBinding<RuleListener>> rulesProvider;
    public final Provider<ListenerBinding<RuleListener>> converterHolderProvider;
    public final Provider<Set<ListenerBinding<RuleListener>>> converterSetProvider;
    public final Provider<RuleNotifier> formatterProvider;
    public final Provider<PathSerializer> serializerProvider;
    public final Provider<ListenerBinding<core.WriteListener>> writerProvider;
    public final Provider<ListenerBinding<core.WriteListener>> writerHolderProvider;
    public final Provider<Set<ListenerBinding<core.WriteListener>>> writerSetProvider;
    public final Provider<WriteNotifier> readerProvider;
    public final Provider<Captor> captorProvider;
    public final Provider<CaptorHandler> handlerProvider2;
    public final Provider<ListenerBinding<com.google.android.gms.ads.c_2.a_2>> callbackProvider;
    public final Provider<Set<ListenerBinding<com.google.android.gms.ads.c_2.a_2>>> callbackSetProvider;
    public final Provider<com.google.android.gms.internal.ads.q2_2> observerProvider3;
    public final Provider<ListenerBinding<ObserverListener>> observerHolderProvider;
    public final Provider<Set<ListenerBinding<ObserverListener>>> observerSetProvider;
    public final Provider<ObserverNotifier> filterProvider;
    public final Provider<ListenerBinding<FilterListener>> channelProvider2;
    public final Provider<ListenerBinding<FilterListener>> filterHolderProvider;
    public final Provider<Set<ListenerBinding<FilterListener>>> filterSetProvider;
    public final Provider<FilterNotifier> recorderProvider;
    public final Provider<ListenerBinding<ValidationListener>> validatorProvider;
    public final Provider<Set<ListenerBinding<ValidationListener>>> validatorSetProvider;
    public final Provider<ValidationNotifier> validationProvider;
    public final Provider<String> contextProvider;
    public final Provider<Profiler> profilerProvider;
    public final Provider<Set<ListenerBinding<ReportListener>>> reporterSetProvider;
    public final Provider<ReportNotifier> reporterProvider;
    public final Provider<Coordinator> coordinatorProvider;

    public final Provider<Session> sessionProvider;
    public final Provider<SessionState> sessionProvider2;
    public final Provider<SessionInfo> providerProvider4;
    public final Provider<com.google.android.gms.internal.ads.x2_2> storageProvider4;

    public final Provider<Parser> parserProvider;
    public final Provider<ParserConfig> parserConfigProvider;
    public final Provider<HostBundle> bundleProvider;
    public final Provider<HostChannel> channelProvider3;
    public final Provider<ViewBuilder> builderProvider3;
    public final Provider<ViewBuilderState> builderStateProvider;

    public final Provider<ParserPipeline> parserProvider2;
    public final Provider<Driver> driverProvider;
    public final Provider<RenderBuilder> builderProvider4;
    public final Provider<RenderStep> renderStepProvider;
    public final Provider<RenderPass> renderPassProvider;
    public final Provider<RenderHelper> renderHelperProvider;
    public final Provider<RenderContext> renderContextProvider;
    public final Provider<LayoutSpec> layoutProvider;

    /**
     * Field order is load-bearing, because each binding takes only providers that were assigned
     * above it. Moving a block above one of its inputs would pass a null provider. The one cycle,
     * through the driver, is closed with a delegate at the end.
     */
    public AppComponent(AppModule appModule, CoreComponent coreComponent, AppConfigModule app, ActivityModule activity, HostModule host) {
        this.appModule = appModule;
        this.coreComponent = coreComponent;
        // This single instance is shared by three bindings: the signal listener, the rule listener
        // and the write listener.
        this.singletonGuard = new core.SharedModule(1);

        // This and the other plain factories are kept without the CachingProvider wrapper. Every
        // consumer reaches the factory directly on get().
        this.cacheProvider2 = new RequestConfigFactory(app);
        Provider<Context> applicationContext = coreComponent.applicationContextProvider;
        Provider<DeviceInfo> deviceInfo = appModule.deviceInfoProvider;
        Provider baseSource = new factories.TripleProvider(applicationContext, this.cacheProvider2, deviceInfo, 18);
        Object uninitialized = CachingProvider.UNINITIALIZED;
        // The instanceof test keeps a source that is already a CachingProvider from being wrapped
        // a second time. The same pattern repeats for every wrapped binding below.
        this.baseProvider = (baseSource instanceof CachingProvider) ? baseSource : new CachingProvider(baseSource);

        Provider signalListenerSource = new ModuleProvider(this.singletonGuard, this.baseProvider);
        this.signalListenerProvider = (signalListenerSource instanceof CachingProvider) ? signalListenerSource : new CachingProvider(signalListenerSource);

        int defaultCapacity = SetProviders.DEFAULT_CAPACITY;
        // In every builder here, the first argument equals the f calls plus the direct adds to p,
        // and the second equals the k calls. Here 1 = 1 add and 2 = 2 k calls.
        com.google.android.gms.internal.ads.g0_2 signalBuilder = new com.google.android.gms.internal.ads.g0_2(1, 2);
        signalBuilder.k(coreComponent.signalListenerSet);
        signalBuilder.k(coreComponent.signalListenerSet2);
        ((List) signalBuilder.p).add(this.signalListenerProvider);
        this.signalListenerSetProvider = signalBuilder.n();

        Provider signalSource = new SingleSourceProvider(this.signalListenerSetProvider, 4);
        this.signalProvider = (signalSource instanceof CachingProvider) ? signalSource : new CachingProvider(signalSource);

        Provider cacheSource = CacheProviderHolder.INSTANCE;
        this.cacheProvider = (cacheSource instanceof CachingProvider) ? cacheSource : new CachingProvider(cacheSource);
        Provider<com.google.android.gms.internal.ads.n2_2> cache = this.cacheProvider;

        Provider builderSource = new BinaryProvider(this.cacheProvider, appModule.executorProvider, 4);
        this.builderProvider2 = (builderSource instanceof CachingProvider) ? builderSource : new CachingProvider(builderSource);

        this.adapterProvider = new ConfigAdapterFactory(app);
        this.requestProvider = new ConfigRequestFactory(app);

        Provider<TaskScheduler> taskScheduler = appModule.taskSchedulerProvider;
        Provider<Clock> clock = appModule.clockProvider;
        Provider<ConfigAdapter> adapter = this.adapterProvider;
        Provider<ListenerBinding<PathListener>> builder = this.builderProvider2;
        // Storage takes the config and request factories unwrapped, next to the scheduler and the
        // clock.
        Provider storageSource = new QuadProvider(taskScheduler, clock, this.cacheProvider2, this.requestProvider, 28);
        this.storageProvider3 = (storageSource instanceof CachingProvider) ? storageSource : new CachingProvider(storageSource);

        // The double cast through the raw Provider type lets this assignment compile. Because of
        // erasure, nothing checks at runtime that the value is a View.
        this.viewProvider = (Provider<View>) (Provider) new factories.ModuleFieldProvider(activity);

        Provider<Context> context = coreComponent.appContextProvider;
        // One inline executor instance is handed to every binding below that takes it.
        InlineExecutorProvider inlineExecutor = ExecutorHolder.INSTANCE;
        Provider<Executor> registryExecutor = appModule.executorProvider;
        Provider<ScheduledExecutorService> scheduledExecutor = appModule.scheduledExecutorProvider;
        Provider<SchedulerService> schedulerService = coreComponent.schedulerServiceProvider;
        Provider<EventObserver> eventObserver = appModule.eventObserverProvider;
        Provider<RequestHandler> requestHandler = coreComponent.requestHandlerProvider;
        Provider<core.EventSink> eventSink = appModule.eventSinkProvider;
        Provider<RequestConfig> requestConfig = this.cacheProvider2;
        // The registry needs storageProvider3 and viewProvider, so it must stay after both. Five
        // later bindings are built on this one registry provider.
        Provider registrySource = new RegistryFactory(context, inlineExecutor, registryExecutor, scheduledExecutor, adapter, this.cacheProvider2, schedulerService, this.storageProvider3, this.viewProvider, eventObserver, requestHandler, eventSink, 0);
        this.registryProvider = (registrySource instanceof CachingProvider) ? registrySource : new CachingProvider(registrySource);

        // This is left unwrapped, unlike the listener bindings around it.
        this.registryBuilderProvider = (Provider<ListenerBinding<PathListener>>) (Provider) new DualProvider(this.registryProvider, inlineExecutor, 3);

        // 3 = 1 f call + 2 direct adds; 2 = 2 k calls.
        com.google.android.gms.internal.ads.g0_2 pathBuilder = new com.google.android.gms.internal.ads.g0_2(3, 2);
        pathBuilder.f(coreComponent.pathListener);
        pathBuilder.k(coreComponent.pathListenerSet);
        pathBuilder.k(coreComponent.pathListenerSet2);
        ((List) pathBuilder.p).add(builder);
        ((List) pathBuilder.p).add(this.registryBuilderProvider);
        // Contributions go in as f, then k, then the two direct adds. Keep this order if iteration
        // order of the set matters to its consumers.
        this.pathListenerSetProvider = pathBuilder.n();

        Provider pathSource = new WrappedSourceProvider(this.pathListenerSetProvider, 8);
        this.pathProvider = (pathSource instanceof CachingProvider) ? pathSource : new CachingProvider(pathSource);

        Provider<Context> trackingContext = coreComponent.appContextProvider;
        Provider<SchedulerConfig> schedulerConfig = appModule.schedulerConfigProvider;
        Provider<AdStorage> adStorage = appModule.adStorageProvider;
        Provider<TaskScheduler> trackingScheduler = appModule.taskSchedulerProvider;
        // The tracking and load models both take the same config adapter and request config. These
        // are the unwrapped factories from above.
        Provider trackingSource = new TrackingModelFactory(trackingContext, schedulerConfig, adStorage, adapter, requestConfig, trackingScheduler, 1);
        this.schedulerProvider3 = (trackingSource instanceof CachingProvider) ? trackingSource : new CachingProvider(trackingSource);

        Provider<Context> loadContext = coreComponent.appContextProvider;
        Provider<SchedulerConfig> loadSchedulerConfig = appModule.schedulerConfigProvider;
        Provider<TaskScheduler> loadScheduler = appModule.taskSchedulerProvider;
        Provider<TaskHandler> taskHandler = appModule.taskHandlerProvider;
        Provider<String> name = coreComponent.nameProvider;
        Provider loadSource = new LoadModelFactory(loadContext, loadSchedulerConfig, adapter, requestConfig, loadScheduler, taskHandler, name, 2);
        this.loaderProvider = (loadSource instanceof CachingProvider) ? loadSource : new CachingProvider(loadSource);

        // The same three inputs also feed TripleProvider with 13, 14 and 16. Only the final
        // argument differs, and each result gets its own wrapper.
        Provider dispatchSource = new factories.TripleProvider(this.schedulerProvider3, inlineExecutor, this.loaderProvider, 15);
        this.dispatchProvider = (dispatchSource instanceof CachingProvider) ? dispatchSource : new CachingProvider(dispatchSource);

        Provider listenerSource = new DualProvider(cache, appModule.executorProvider, 4);
        this.listenerProvider = (listenerSource instanceof CachingProvider) ? listenerSource : new CachingProvider(listenerSource);

        this.registryListenerProvider = (Provider<ListenerBinding<PolicyListener>>) (Provider) new TwinProvider(this.registryProvider, inlineExecutor, 2);

        // 5 = 2 f calls + 3 direct adds; 2 = 2 k calls.
        com.google.android.gms.internal.ads.g0_2 policyBuilder = new com.google.android.gms.internal.ads.g0_2(5, 2);
        policyBuilder.f(coreComponent.policyListener);
        policyBuilder.f(coreComponent.policyListener2);
        policyBuilder.k(coreComponent.policyListenerSet);
        policyBuilder.k(coreComponent.policyListenerSet2);
        ((List) policyBuilder.p).add(this.dispatchProvider);
        ((List) policyBuilder.p).add(this.listenerProvider);
        ((List) policyBuilder.p).add(this.registryListenerProvider);
        this.dispatchSetProvider = policyBuilder.n();

        Provider policySource = new WrappedSourceProvider(this.dispatchSetProvider, 7);
        this.policyProvider = (policySource instanceof CachingProvider) ? policySource : new CachingProvider(policySource);

        // Same inputs as the policy binding at 195, with final argument 16.
        Provider tokenSource = new factories.TripleProvider(this.schedulerProvider3, inlineExecutor, this.loaderProvider, 16);
        this.tokenProvider = (tokenSource instanceof CachingProvider) ? tokenSource : new CachingProvider(tokenSource);

        Provider tokenCacheSource = new TwinProvider(cache, appModule.executorProvider, 4);
        this.tokenCacheProvider = (tokenCacheSource instanceof CachingProvider) ? tokenCacheSource : new CachingProvider(tokenCacheSource);

        Provider channelSource = new TwinProvider(cache, appModule.executorProvider, 5);
        this.channelProvider = (channelSource instanceof CachingProvider) ? channelSource : new CachingProvider(channelSource);

        // The chain provider is also passed to DriverFactory, so it must be assigned before the
        // driver is bound.
        Provider chainSource = ChainProviderHolder.INSTANCE;
        this.chainProvider = (chainSource instanceof CachingProvider) ? chainSource : new CachingProvider(chainSource);

        this.chainHolderProvider = (Provider<ListenerBinding<l2_2>>) (Provider) new BinaryProvider(this.chainProvider, inlineExecutor, 8);

        // 2 = 2 direct adds; 1 = 1 k call.
        com.google.android.gms.internal.ads.g0_2 chainBuilder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        chainBuilder.k(coreComponent.channelListenerSet);
        ((List) chainBuilder.p).add(this.channelProvider);
        ((List) chainBuilder.p).add(this.chainHolderProvider);
        this.chainSetProvider = chainBuilder.n();

        // The factory notifier is built from the chain set, so it cannot move above 234.
        Provider factorySource = new CombinedProvider(this.chainSetProvider, requestConfig, 3);
        this.factoryProvider = (factorySource instanceof CachingProvider) ? factorySource : new CachingProvider(factorySource);

        this.factoryHolderProvider = (Provider<ListenerBinding<ResolveListener>>) (Provider) new DualProvider(this.factoryProvider, inlineExecutor, 2);
        this.factoryAltProvider = (Provider<ListenerBinding<ResolveListener>>) (Provider) new CombinedProvider(this.registryProvider, inlineExecutor, 1);

        // 6 = 2 f calls + 4 direct adds; 2 = 2 k calls.
        com.google.android.gms.internal.ads.g0_2 interceptorBuilder = new com.google.android.gms.internal.ads.g0_2(6, 2);
        interceptorBuilder.f(this.coreComponent.resolveListener);
        interceptorBuilder.f(this.coreComponent.resolveListener2);
        interceptorBuilder.k(this.coreComponent.resolveListenerSet);
        interceptorBuilder.k(this.coreComponent.resolveListenerSet2);
        ((List) interceptorBuilder.p).add(this.tokenProvider);
        ((List) interceptorBuilder.p).add(this.tokenCacheProvider);
        ((List) interceptorBuilder.p).add(this.factoryHolderProvider);
        ((List) interceptorBuilder.p).add(this.factoryAltProvider);
        this.factorySetProvider = interceptorBuilder.n();

        // The resolver, policy and mapper notifiers are all needed later by the session storage
        // binding.
        Provider resolverSource = new IndexedProvider(this.factorySetProvider, 6);
        this.resolverProvider = (resolverSource instanceof CachingProvider) ? resolverSource : new CachingProvider(resolverSource);

        Provider<Clock> trackerClock = this.appModule.clockProvider;
        Provider trackerSource = new BinaryProvider(this.cacheProvider2, trackerClock, 6);
        this.trackerProvider = (trackerSource instanceof CachingProvider) ? trackerSource : new CachingProvider(trackerSource);

        this.trackerHolderProvider = new CombinedProvider(this.trackerProvider, inlineExecutor, 0);

        // 1 = 1 direct add; 1 = 1 k call.
        com.google.android.gms.internal.ads.g0_2 interceptorsBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        interceptorsBuilder.k(this.coreComponent.trackerListenerSet);
        ((List) interceptorsBuilder.p).add(this.trackerHolderProvider);
        this.trackerSetProvider = interceptorsBuilder.n();

        Provider trackerNotifierSource = new SingleSourceProvider(this.trackerSetProvider, 8);
        this.builderProvider = (trackerNotifierSource instanceof CachingProvider) ? trackerNotifierSource : new CachingProvider(trackerNotifierSource);

        Provider builderHolderSource = new DualProvider(cache, this.appModule.executorProvider, 6);
        this.builderHolderProvider = (builderHolderSource instanceof CachingProvider) ? builderHolderSource : new CachingProvider(builderHolderSource);

        com.google.android.gms.internal.ads.g0_2 builderBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        builderBuilder.k(this.coreComponent.buildListenerSet);
        ((List) builderBuilder.p).add(this.builderHolderProvider);
        this.builderSetProvider = builderBuilder.n();

        Provider mapperSource = new IndexedProvider(this.builderSetProvider, 11);
        this.mapperProvider = (mapperSource instanceof CachingProvider) ? mapperSource : new CachingProvider(mapperSource);

        // This shares singletonGuard and baseProvider with the signal listener at 123.
        Provider rulesSource = new ModuleBoundProvider(this.singletonGuard, this.baseProvider, 1);
        this.rulesProvider = (rulesSource instanceof CachingProvider) ? rulesSource : new CachingProvider(rulesSource);

        this.converterHolderProvider = (Provider<ListenerBinding<RuleListener>>) (Provider) new TwinProvider(this.registryProvider, inlineExecutor, 3);

        // 6 = 4 f calls + 2 direct adds; 3 = 3 k calls. ruleListener4 is added after the three
        // sets, not with the other f calls.
        com.google.android.gms.internal.ads.g0_2 csrBuilder = new com.google.android.gms.internal.ads.g0_2(6, 3);
        csrBuilder.f(this.coreComponent.ruleListener);
        csrBuilder.f(this.coreComponent.ruleListener2);
        csrBuilder.f(this.coreComponent.ruleListener3);
        csrBuilder.k(this.coreComponent.ruleListenerSet);
        csrBuilder.k(this.coreComponent.ruleListenerSet2);
        csrBuilder.k(this.coreComponent.ruleListenerSet3);
        csrBuilder.f(this.coreComponent.ruleListener4);
        ((List) csrBuilder.p).add(this.rulesProvider);
        ((List) csrBuilder.p).add(this.converterHolderProvider);
        this.converterSetProvider = csrBuilder.n();

        Provider formatterSource = new IndexedProvider(this.converterSetProvider, 7);
        this.formatterProvider = (formatterSource instanceof CachingProvider) ? formatterSource : new CachingProvider(formatterSource);

        // The serializer is derived from the path notifier, so it must follow 178.
        Provider serializerSource = new IndexedProvider(this.pathProvider, 5);
        this.serializerProvider = (serializerSource instanceof CachingProvider) ? serializerSource : new CachingProvider(serializerSource);

        // This is left unwrapped. It reuses the same singletonGuard instance.
        this.writerProvider = new ModuleBoundProvider(this.singletonGuard, this.serializerProvider, 0);

        Provider writerHolderSource = new BinaryProvider(this.cacheProvider, this.appModule.executorProvider, 5);
        this.writerHolderProvider = (writerHolderSource instanceof CachingProvider) ? writerHolderSource : new CachingProvider(writerHolderSource);

        com.google.android.gms.internal.ads.g0_2 writersBuilder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        writersBuilder.k(this.coreComponent.writeListenerSet);
        ((List) writersBuilder.p).add(this.writerProvider);
        ((List) writersBuilder.p).add(this.writerHolderProvider);
        this.writerSetProvider = writersBuilder.n();

        Provider readerSource = new SingleSourceProvider(this.writerSetProvider, 5);
        this.readerProvider = (readerSource instanceof CachingProvider) ? readerSource : new CachingProvider(readerSource);

        // The captor provider feeds the handler, the view builder, the parser pipeline, the render
        // providers and the driver.
        this.captorProvider = new CaptorFactory(activity);
        this.handlerProvider2 = new CaptorHandlerFactory(this.captorProvider);
        this.callbackProvider = new CallbackFactory(host, this.handlerProvider2, this.appModule.executorProvider);

        // 1 = 1 direct add; 1 = 1 k call.
        com.google.android.gms.internal.ads.g0_2 callbackBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        callbackBuilder.k(this.coreComponent.callbackListenerSet);
        ((List) callbackBuilder.p).add(this.callbackProvider);
        this.callbackSetProvider = callbackBuilder.n();

        Provider observerHubSource = new ObserverHubFactory(this.callbackSetProvider);
        this.observerProvider3 = (observerHubSource instanceof CachingProvider) ? observerHubSource : new CachingProvider(observerHubSource);

        Provider observerHolderSource = new factories.TripleProvider(this.schedulerProvider3, inlineExecutor, this.loaderProvider, 14);
        this.observerHolderProvider = (observerHolderSource instanceof CachingProvider) ? observerHolderSource : new CachingProvider(observerHolderSource);

        // 1 = 1 direct add; 0 because this set takes nothing from the core component.
        com.google.android.gms.internal.ads.g0_2 observersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 0);
        ((List) observersBuilder.p).add(this.observerHolderProvider);
        this.observerSetProvider = observersBuilder.n();

        Provider filterSource = new SingleSourceProvider(this.observerSetProvider, 6);
        this.filterProvider = (filterSource instanceof CachingProvider) ? filterSource : new CachingProvider(filterSource);

        Provider channelSource2 = new CombinedProvider(this.cacheProvider, this.appModule.executorProvider, 2);
        this.channelProvider2 = (channelSource2 instanceof CachingProvider) ? channelSource2 : new CachingProvider(channelSource2);

        this.filterHolderProvider = (Provider<ListenerBinding<FilterListener>>) (Provider) new BinaryProvider(this.registryProvider, inlineExecutor, 3);

        // 2 = 2 direct adds; 1 = 1 k call.
        com.google.android.gms.internal.ads.g0_2 channel3Builder = new com.google.android.gms.internal.ads.g0_2(2, 1);
        channel3Builder.k(this.coreComponent.filterListenerSet);
        ((List) channel3Builder.p).add(this.channelProvider2);
        ((List) channel3Builder.p).add(this.filterHolderProvider);
        this.filterSetProvider = channel3Builder.n();

        this.recorderProvider = new FilterNotifierFactory(this.filterSetProvider);

        Provider validatorSource = new factories.TripleProvider(this.schedulerProvider3, inlineExecutor, this.loaderProvider, 13);
        this.validatorProvider = (validatorSource instanceof CachingProvider) ? validatorSource : new CachingProvider(validatorSource);

        // 1 = 1 direct add and no k calls, like the observer set.
        com.google.android.gms.internal.ads.g0_2 adaptersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 0);
        ((List) adaptersBuilder.p).add(this.validatorProvider);
        this.validatorSetProvider = adaptersBuilder.n();

        Provider<ScheduledExecutorService> validationExecutor = this.appModule.scheduledExecutorProvider;
        // Validation takes the filter notifier from 351 and the validator set. Both must be
        // assigned first.
        Provider validationSource = new QuadProvider(this.recorderProvider, this.validatorSetProvider, inlineExecutor, validationExecutor, 5);
        this.validationProvider = (validationSource instanceof CachingProvider) ? validationSource : new CachingProvider(validationSource);

        this.contextProvider = new ContextNameFactory(app);
        Provider<TimingTracker> timingTracker = this.coreComponent.timingTrackerProvider;
        // The profiler takes the config, context name and request factories unwrapped.
        this.profilerProvider = new ProfilerFactory(this.cacheProvider2, this.contextProvider, timingTracker, this.requestProvider);

        // 1 = 1 f call; 1 = 1 k call. This is the only builder whose k call comes before its f
        // call.
        com.google.android.gms.internal.ads.g0_2 reportersBuilder = new com.google.android.gms.internal.ads.g0_2(1, 1);
        reportersBuilder.k(this.coreComponent.reportListenerSet);
        reportersBuilder.f(this.coreComponent.reportListener);
        this.reporterSetProvider = reportersBuilder.n();

        this.reporterProvider = new ReportNotifierFactory(this.reporterSetProvider);

        Provider<CoordinatorConfig> coordinatorConfig = this.coreComponent.coordinatorConfigProvider;
        // The coordinator must come after the signal, formatter, profiler and reporter bindings.
        // DriverFactory takes it in turn.
        this.coordinatorProvider = new CoordinatorFactory(this.adapterProvider, this.cacheProvider2, this.signalProvider, this.formatterProvider, coordinatorConfig, this.profilerProvider, this.cacheProvider, this.reporterProvider);

        this.sessionProvider = new SessionFactory(host);
        this.sessionProvider2 = new SessionStateFactory(host);
        this.providerProvider4 = new SessionInfoFactory(host);

        Provider<Context> storageContext = this.coreComponent.applicationContextProvider;
        Provider<RequirementChecker> requirementChecker = this.appModule.requirementCheckerProvider;
        Provider<StorageService> storageService = this.coreComponent.storageServiceProvider;
        // Session storage pulls in the resolver, policy and mapper notifiers, so it has to follow
        // all three.
        Provider sessionStorageSource = new factories.MultiProvider(this.sessionProvider, this.sessionProvider2, this.providerProvider4, this.resolverProvider, this.policyProvider, this.mapperProvider, storageContext, this.cacheProvider2, requirementChecker, storageService, 1);
        this.storageProvider4 = (sessionStorageSource instanceof CachingProvider) ? sessionStorageSource : new CachingProvider(sessionStorageSource);

        // The parser is built on the session storage binding just above.
        this.parserProvider = (Provider<Parser>) (Provider) new ParserFactory(host, this.storageProvider4);

        Provider parserConfigSource = new IndexedProvider(this.cacheProvider2, 15);
        this.parserConfigProvider = (parserConfigSource instanceof CachingProvider) ? parserConfigSource : new CachingProvider(parserConfigSource);

        this.bundleProvider = (Provider<HostBundle>) (Provider) new factories.HostFieldProvider(host);
        this.channelProvider3 = (Provider<HostChannel>) (Provider) new factories.ModuleFieldProvider(host);
        this.builderProvider3 = new ViewBuilderFactory(this.captorProvider);

        Provider builderStateSource = new WrappedSourceProvider(this.builderProvider3, 12);
        this.builderStateProvider = (builderStateSource instanceof CachingProvider) ? builderStateSource : new CachingProvider(builderStateSource);

        Provider<runtime.RuntimeInfo> runtimeInfo = this.coreComponent.runtimeInfoProvider;
        Provider<StorageService> pipelineStorage = this.coreComponent.storageServiceProvider;
        Provider<Executor> pipelineExecutor = this.appModule.executorProvider;
        // The inline executor is passed through a raw Provider cast. Its declared type is
        // InlineExecutorProvider.
        this.parserProvider2 = new ParserPipelineFactory(runtimeInfo, pipelineStorage, this.parserConfigProvider, this.captorProvider, this.bundleProvider, this.channelProvider3, pipelineExecutor, (Provider) inlineExecutor, this.builderStateProvider);

        // The driver is bound last because the providers below depend on it.
        this.driverProvider = new DelegateProvider<>();

        // These four render bindings take driverProvider while it has no delegate yet. Only the
        // provider object is captured here.
        Provider renderBuilderSource = new factories.TripleProvider(this.contextProvider, this.driverProvider, this.captorProvider, 23);
        this.builderProvider4 = (renderBuilderSource instanceof CachingProvider) ? renderBuilderSource : new CachingProvider(renderBuilderSource);

        Provider renderStepSource = new factories.TripleProvider(this.contextProvider, this.driverProvider, this.captorProvider, 22);
        this.renderStepProvider = (renderStepSource instanceof CachingProvider) ? renderStepSource : new CachingProvider(renderStepSource);

        Provider renderPassSource = new factories.TripleProvider(this.contextProvider, this.driverProvider, this.captorProvider, 24);
        this.renderPassProvider = (renderPassSource instanceof CachingProvider) ? renderPassSource : new CachingProvider(renderPassSource);

        Provider renderHelperSource = new CombinedProvider(this.driverProvider, this.captorProvider, 6);
        this.renderHelperProvider = (renderHelperSource instanceof CachingProvider) ? renderHelperSource : new CachingProvider(renderHelperSource);

        Provider<Context> renderContext = this.coreComponent.appContextProvider;
        Provider renderContextSource = new QuadProvider(renderContext, this.captorProvider, this.parserProvider2, this.driverProvider, 9);
        this.renderContextProvider = (renderContextSource instanceof CachingProvider) ? renderContextSource : new CachingProvider(renderContextSource);

        Provider<Context> layoutContext = this.coreComponent.appContextProvider;
        Provider<StorageService> layoutStorage = this.coreComponent.storageServiceProvider;
        // The factory is kept in a local so the same instance is both stored and passed to
        // DriverFactory.
        LayoutSpecFactory layoutFactory = new LayoutSpecFactory(activity, layoutContext, layoutStorage);
        this.layoutProvider = layoutFactory;

        Provider<Executor> driverExecutor = this.appModule.executorProvider;
        Provider<HostConfig> hostConfig = this.coreComponent.hostConfigProvider;
        Provider<EventObserver> driverObserver = this.appModule.eventObserverProvider;
        Provider<RequirementChecker> driverRequirementChecker = this.appModule.requirementCheckerProvider;
        Provider<Context> driverContext = this.coreComponent.appContextProvider;
        Provider<AdEnvironment> adEnvironment = this.appModule.adEnvironmentProvider;
        // DriverFactory consumes the render providers that themselves hold driverProvider. This
        // cycle is why the driver goes through a delegate.
        Provider driverSource = new DriverFactory(this.coordinatorProvider, driverExecutor, this.captorProvider, this.parserProvider, this.parserProvider2, this.parserConfigProvider, hostConfig, this.builderProvider4, this.renderStepProvider, this.renderPassProvider, this.renderHelperProvider, this.renderContextProvider, layoutFactory, driverObserver, driverRequirementChecker, driverContext, this.builderStateProvider, this.chainProvider, adEnvironment);
        // Until this line, driverProvider has no delegate. Nothing in the constructor calls get()
        // on it before then.
        DelegateProvider.setDelegate(this.driverProvider, (driverSource instanceof CachingProvider) ? driverSource : new CachingProvider(driverSource));
    }

    @Override
    public final Snapshot buildSnapshot() {
        return new Snapshot(this.policyProvider.get(), this.mapperProvider.get(), this.resolverProvider.get(), this.pathProvider.get(), this.formatterProvider.get(), this.coreComponent.snapshotExtraProvider.get(), this.readerProvider.get(), this.observerProvider3.get(), this.filterProvider.get(), this.validationProvider.get());
    }

    @Override
    public final AlternateSnapshot buildSnapshotAlt() {
        return new AlternateSnapshot(this.policyProvider.get(), this.mapperProvider.get(), this.resolverProvider.get(), this.pathProvider.get(), this.formatterProvider.get(), this.coreComponent.snapshotExtraProvider.get(), this.readerProvider.get(), this.observerProvider3.get(), this.filterProvider.get(), this.validationProvider.get());
    }

    @Override
    public final SignalNotifier currentSignal() {
        return this.signalProvider.get();
    }

    @Override
    public final Driver registryState() {
        return this.driverProvider.get();
    }
}
