// Moved unchanged from src/main/java/brivelin/app/main/PlaybackHelper.java: launchBillingFlow's default case inlined Play Billing's ProductDetailsParams/BillingFlowParams builders and their checks (now the public builders and BillingClient.launchBillingFlow); not compiled.
// ---- lines 143,203 of the first commit
            com.google.android.gms.internal.play_billing.a_2 builder = new com.google.android.gms.internal.play_billing.a_2();
            builder.a = details;
            if (details.getOneTimeOfferDetails() != null) {
                details.getOneTimeOfferDetails().getClass();
                String token = details.getOneTimeOfferDetails().offerToken;
                if (token != null) {
                    builder.b = token;
                }
            }
            if (details.productType.equals("subs")) {
                ArrayList offers = details.subscriptionOffers;
                if (offers != null) {
                    int size = offers.size();
                    int index = 0;
                    // For subscriptions the last offer's token wins. Any empty token stops the
                    // whole purchase.
                    while (index < size) {
                        Object item = offers.get(index);
                        index++;
                        OfferDetails offer = (OfferDetails) item;
                        offer.pricingPhases.getClass();
                        String offerToken = offer.offerToken;
                        if (TextUtils.isEmpty(offerToken)) {
                            BillingLogger.warn("offerToken can not be empty");
                            return;
                        }
                        builder.b = offerToken;
                    }
                }
            }
            if ((ProductDetails) builder.a == null) {
                ErrorLogger.error("ProductDetails is required for constructing ProductDetailsParams.");
                return;
            }
            if (((ProductDetails) builder.a).subscriptionOffers != null && (String) builder.b == null) {
                ErrorLogger.error("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                return;
            }
            ProductList params = ImmutableFactory.of(new ProductParams(builder));
            ArrayList paramsList = new ArrayList(params);
            boolean empty = paramsList.isEmpty();
            if (!empty) {
                paramsList.forEach(new ProductFilter());
            } else {
                BillingLogger.warn("Details of the products must be provided.");
                return;
            }
            BillingRequestParams launchParams = new BillingRequestParams(2, (byte) 0);
            launchParams.hasPackageName = !empty && !((ProductParams) paramsList.get(0)).productDetails.json.optString("packageName").isEmpty();
            // Both values are constant false here, so this check never returns.
            boolean deprecatedReplace = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
            boolean emptyToken = TextUtils.isEmpty(null);
            if (deprecatedReplace & (!emptyToken)) {
                BillingLogger.warn("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
            launchParams.comparator = new ComparatorBuilder(11);
            launchParams.extraItems = new ArrayList();
            launchParams.ready = true;
            launchParams.productParamsList = zzco.q(paramsList);
            ((PurchaseManager) context).billingClient.launchBillingFlow((PurchaseListener) state, launchParams);
