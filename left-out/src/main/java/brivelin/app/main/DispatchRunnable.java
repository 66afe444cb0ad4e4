// Moved from src/main/java/brivelin/app/main/DispatchRunnable.java (case 1): the inlined Purchase.getProducts()
// (reading "productIds"/"productId" from the purchase JSON); the case now calls purchase.getProducts().
                    JSONObject originalJson = purchase.c;
                    if (originalJson.has("productIds")) {
                        JSONArray jsonArr = originalJson.optJSONArray("productIds");
                        if (jsonArr != null) {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                productIds.add(jsonArr.optString(i));
                            }
                        }
                    } else if (originalJson.has("productId")) {
                        productIds.add(originalJson.optString("productId"));
                    }
