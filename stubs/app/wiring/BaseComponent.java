// Stand-in for the Mobile Ads SDK's generated (Dagger-style) component base, with the types its
// AppComponent wires: providers, modules, factories and the bound types. The SDK's objects are not
// here, so a factory keeps its inputs and builds nothing.
package app.wiring;

import java.util.concurrent.Executor;

public abstract class BaseComponent {
    public abstract Snapshot buildSnapshot();

    public abstract AlternateSnapshot buildSnapshotAlt();

    public abstract SignalNotifier currentSignal();

    public abstract Driver registryState();

    public interface Provider<T> {
        T get();
    }

    /** Builds its source's object once and then hands out that one. */
    public static final class CachingProvider<T> implements Provider<T> {
        public static final Object UNINITIALIZED = new Object();
        private final Provider<T> source;
        private Object value = UNINITIALIZED;

        public CachingProvider(Provider<T> source) {
            this.source = source;
        }

        /**
         * Unlike Dagger's DoubleCheck, this stub takes the lock on every call, keeps its source
         * after the first get, and does not throw when a recursive get hands back a different
         * object.
         */
        public synchronized T get() {
            if (value == UNINITIALIZED) {
                value = source.get();
            }
            return (T) value;
        }
    }

    /** Hands on to a provider set later, which closes a cycle in the graph. */
    public static final class DelegateProvider<T> implements Provider<T> {
        private Provider<T> delegate;

        /**
         * Unlike Dagger's DelegateFactory, this stub accepts a null delegate and lets a second
         * call replace the first instead of throwing.
         */
        public static void setDelegate(Provider target, Provider delegate) {
            ((DelegateProvider) target).delegate = delegate;
        }

        /**
         * A get before setDelegate throws NullPointerException here, where Dagger's
         * DelegateFactory throws IllegalStateException.
         */
        public T get() {
            return delegate.get();
        }
    }

    /** Runs each task on the calling thread. */
    public static final class InlineExecutorProvider implements Provider<Executor> {
        public Executor get() {
            return Runnable::run;
        }
    }

    static final class ExecutorHolder {
        static final InlineExecutorProvider INSTANCE = new InlineExecutorProvider();
    }

    static final class CacheProviderHolder {
        static final Provider INSTANCE = new Binding();
    }

    static final class ChainProviderHolder {
        static final Provider INSTANCE = new Binding();
    }

    static final class SetProviders {
        static final int DEFAULT_CAPACITY = 16;
    }

    /** A binding of the SDK's graph: keeps its inputs; the SDK's object is not here. */
    public static class Binding implements Provider {
        public final Object[] inputs;

        public Binding(Object... inputs) {
            this.inputs = inputs;
        }

        /**
         * Every binding gives null here, so nothing a real SDK factory would build from its inputs
         * ever exists.
         */
        public Object get() {
            return null;
        }
    }

    static final class Snapshot extends Binding {
        Snapshot(Object... parts) { super(parts); }
    }

    static final class AlternateSnapshot extends Binding {
        AlternateSnapshot(Object... parts) { super(parts); }
    }

    static final class AppModule {
        Provider deviceInfoProvider, executorProvider, taskSchedulerProvider, clockProvider,
                scheduledExecutorProvider, eventObserverProvider, eventSinkProvider,
                schedulerConfigProvider, adStorageProvider, taskHandlerProvider,
                requirementCheckerProvider, adEnvironmentProvider;
    }

    static final class CoreComponent {
        Provider applicationContextProvider, appContextProvider, signalListenerSet,
                signalListenerSet2, schedulerServiceProvider, requestHandlerProvider, pathListener,
                pathListenerSet, pathListenerSet2, nameProvider, policyListener, policyListener2,
                policyListenerSet, policyListenerSet2, channelListenerSet, resolveListener,
                resolveListener2, resolveListenerSet, resolveListenerSet2, trackerListenerSet,
                buildListenerSet, ruleListener, ruleListener2, ruleListener3, ruleListener4,
                ruleListenerSet, ruleListenerSet2, ruleListenerSet3, writeListenerSet,
                callbackListenerSet, filterListenerSet, timingTrackerProvider, reportListenerSet,
                reportListener, coordinatorConfigProvider, storageServiceProvider,
                snapshotExtraProvider, runtimeInfoProvider, hostConfigProvider;
    }

    static final class AppConfigModule {
    }

    static final class ActivityModule {
    }

    static final class HostModule {
    }

    static final class RequestConfigFactory extends Binding { RequestConfigFactory(Object... in) { super(in); } }
    static final class ModuleProvider extends Binding { ModuleProvider(Object... in) { super(in); } }
    static final class SingleSourceProvider extends Binding { SingleSourceProvider(Object... in) { super(in); } }
    static final class BinaryProvider extends Binding { BinaryProvider(Object... in) { super(in); } }
    static final class ConfigAdapterFactory extends Binding { ConfigAdapterFactory(Object... in) { super(in); } }
    static final class ConfigRequestFactory extends Binding { ConfigRequestFactory(Object... in) { super(in); } }
    static final class QuadProvider extends Binding { QuadProvider(Object... in) { super(in); } }
    static final class RegistryFactory extends Binding { RegistryFactory(Object... in) { super(in); } }
    static final class DualProvider extends Binding { DualProvider(Object... in) { super(in); } }
    static final class WrappedSourceProvider extends Binding { WrappedSourceProvider(Object... in) { super(in); } }
    static final class TrackingModelFactory extends Binding { TrackingModelFactory(Object... in) { super(in); } }
    static final class LoadModelFactory extends Binding { LoadModelFactory(Object... in) { super(in); } }
    static final class TwinProvider extends Binding { TwinProvider(Object... in) { super(in); } }
    static final class CombinedProvider extends Binding { CombinedProvider(Object... in) { super(in); } }
    static final class IndexedProvider extends Binding { IndexedProvider(Object... in) { super(in); } }
    static final class ModuleBoundProvider extends Binding { ModuleBoundProvider(Object... in) { super(in); } }
    static final class CaptorFactory extends Binding { CaptorFactory(Object... in) { super(in); } }
    static final class CaptorHandlerFactory extends Binding { CaptorHandlerFactory(Object... in) { super(in); } }
    static final class CallbackFactory extends Binding { CallbackFactory(Object... in) { super(in); } }
    static final class ObserverHubFactory extends Binding { ObserverHubFactory(Object... in) { super(in); } }
    static final class FilterNotifierFactory extends Binding { FilterNotifierFactory(Object... in) { super(in); } }
    static final class ContextNameFactory extends Binding { ContextNameFactory(Object... in) { super(in); } }
    static final class ProfilerFactory extends Binding { ProfilerFactory(Object... in) { super(in); } }
    static final class ReportNotifierFactory extends Binding { ReportNotifierFactory(Object... in) { super(in); } }
    static final class CoordinatorFactory extends Binding { CoordinatorFactory(Object... in) { super(in); } }
    static final class SessionFactory extends Binding { SessionFactory(Object... in) { super(in); } }
    static final class SessionStateFactory extends Binding { SessionStateFactory(Object... in) { super(in); } }
    static final class SessionInfoFactory extends Binding { SessionInfoFactory(Object... in) { super(in); } }
    static final class ParserFactory extends Binding { ParserFactory(Object... in) { super(in); } }
    static final class ViewBuilderFactory extends Binding { ViewBuilderFactory(Object... in) { super(in); } }
    static final class ParserPipelineFactory extends Binding { ParserPipelineFactory(Object... in) { super(in); } }
    static final class LayoutSpecFactory extends Binding { LayoutSpecFactory(Object... in) { super(in); } }
    static final class DriverFactory extends Binding { DriverFactory(Object... in) { super(in); } }

    interface ListenerBinding<T> {
    }

    interface RequestConfig {
    }

    interface SignalListener {
    }

    interface SignalNotifier {
    }

    interface PathListener {
    }

    interface PathNotifier {
    }

    interface ConfigAdapter {
    }

    interface ConfigRequest {
    }

    interface StorageState {
    }

    interface TrackingModel {
    }

    interface LoadModel {
    }

    interface PolicyListener {
    }

    interface PolicyNotifier {
    }

    interface ResolveListener {
    }

    interface ResolveNotifier {
    }

    interface FactoryNotifier {
    }

    interface Tracker {
    }

    interface TrackerNotifier {
    }

    interface BuildListener {
    }

    interface BuildNotifier {
    }

    interface RuleListener {
    }

    interface RuleNotifier {
    }

    interface PathSerializer {
    }

    interface WriteNotifier {
    }

    interface Captor {
    }

    interface CaptorHandler {
    }

    interface ObserverListener {
    }

    interface ObserverNotifier {
    }

    interface FilterListener {
    }

    interface FilterNotifier {
    }

    interface ValidationListener {
    }

    interface ValidationNotifier {
    }

    interface Profiler {
    }

    interface ReportListener {
    }

    interface ReportNotifier {
    }

    interface Coordinator {
    }

    interface Session {
    }

    interface SessionState {
    }

    interface SessionInfo {
    }

    interface Parser {
    }

    interface ParserConfig {
    }

    interface HostBundle {
    }

    interface HostChannel {
    }

    interface ViewBuilder {
    }

    interface ViewBuilderState {
    }

    interface ParserPipeline {
    }

    interface Driver {
    }

    interface RenderBuilder {
    }

    interface RenderStep {
    }

    interface RenderPass {
    }

    interface RenderHelper {
    }

    interface RenderContext {
    }

    interface LayoutSpec {
    }

    interface DeviceInfo {
    }

    interface TaskScheduler {
    }

    interface Clock {
    }

    interface SchedulerService {
    }

    interface EventObserver {
    }

    interface RequestHandler {
    }

    interface SchedulerConfig {
    }

    interface AdStorage {
    }

    interface TaskHandler {
    }

    interface TimingTracker {
    }

    interface CoordinatorConfig {
    }

    interface RequirementChecker {
    }

    interface StorageService {
    }

    interface HostConfig {
    }

    interface AdEnvironment {
    }
}
