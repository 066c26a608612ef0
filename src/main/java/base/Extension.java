package base;

import executor.ExecutorProvider;

public final class Extension extends ExecutorProvider {}
